/*
 * Holds a parsed value and a flag; ConfigManager.updateTerminals reads the value as a terminal
 * name.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.res.font.IfdParser;

public class OptionEntry 
{
	private String value = null;
	private boolean flag = false;
	
	public OptionEntry(String lpszValue, boolean bFlag)
	{
		flag = bFlag;
		this.value = IfdParser.parse(lpszValue);
	}
	
	public String getValue()
	{
		return value;
	}
	
	public boolean isFlag()
	{
		return flag;
	}
}
