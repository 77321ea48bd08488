/*
 * Describes a terminal's name, driver and smart card name, all stored after IfdParser.parse,
 * together with the files and applications loaded for it. Applications sit in a Hashtable keyed by
 * their key, so adding one with an existing key replaces the earlier entry, and getApplications
 * returns them in no set order as a fresh Vector. Files keep insertion order, and getFiles hands
 * out the live Vector. The loaded flag is only stored here; other code sets and reads it.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.res.font.IfdParser;

import java.util.Hashtable;
import java.util.Vector;

public class TerminalProfile 
{
	private String name;
	private String driver;
	
	private String smartCardName;
	private Vector<FileEntry> files;
	private Hashtable<String, AppEntry> applications;
	private boolean loaded = false;
	
	
    public TerminalProfile(String name, String driver, String smartCard)
    {
    	setName(name);
    	setDriver(driver);
    	setSmartCardName(smartCard);
    	files = new Vector<FileEntry>();
    	applications = new Hashtable<String, AppEntry>();
    }
	
	public void setName(String aName)
	{
		this.name = IfdParser.parse(aName);
	}

	public String getName()
	{
		return this.name;
	}

	public void setDriver(String aDriver)
	{
		this.driver = IfdParser.parse(aDriver);
	}

	public String getDriver()
	{
		return this.driver;
	}
	
	/**
	 * This method sets the name of the smart card.
	 * 
	 * @param aSmartCardName
	 *            the name of the smart card
	 */
	public void setSmartCardName(String aSmartCardName)
	{
		this.smartCardName = IfdParser.parse(aSmartCardName);
	}

	/**
	 * This method returns the name of the smart card.
	 * 
	 * @return the name of the smart card.
	 */
	public String getSmartCardName()
	{
		return this.smartCardName;
	}	
	
	public void addFile(FileEntry file)
	{
		files.add(file);			
	}
	
	public Vector<FileEntry> getFiles()
	{
		return files;
	}
	
	public void addApplication(AppEntry entry)
	{
		// Null entries are ignored; an entry whose key is null makes Hashtable.put throw
		// NullPointerException.
		if (null != entry)
			applications.put(entry.getKey(), entry);
	}
	
	public Vector<AppEntry> getApplications()
	{
		Vector<AppEntry> apps = new Vector<AppEntry>();
		apps.addAll(applications.values());
		return apps;
	}
	
	public boolean hasApplications()
	{
		return applications != null && !applications.isEmpty();
	}
	
	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}
	
	public boolean isLoaded()
	{
		return loaded;
	}
}
