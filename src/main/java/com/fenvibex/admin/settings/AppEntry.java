/*
 * getDisplayName looks the key up in the shared admin resources and falls back to the raw key when
 * no localized string exists.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.res.font.IfdParser;

/**
 * A card application: key, title and size. Key and title go through IfdParser.parse.
 */
public class AppEntry 
{
	String key;
	String title;
	long size;
	
	public void setTitle(String aTitle)
	{
		title = IfdParser.parse(aTitle);
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setKey(String key)
	{
		this.key = IfdParser.parse(key);
	}
	
	public String getKey()
	{
		return key;
	}
	
	public void setSize(long l)
	{
		this.size = l;
	}
	
	public long getSize()
	{
		return size;
	}

	public String getDisplayName() 
	{
		String resName = AdminResourcesHolder.getInstance().getString(key);
		// Only null counts as missing; an empty string from the resources is returned as is.
		if (resName == null)
			return key;
		
		return resName;
	}
}
