package com.fenvibex.admin.settings;

import com.fenvibex.res.font.IfdParser;

/**
 * One card terminal: name and driver, plus an optional profile of the inserted card. toString
 * gives the name for list display.
 */
public class TerminalProfileEntry 
{
	private String name;
	private String driver;
	private boolean enabled;
	private boolean selected;
	
	private String smartCardName;
	private TerminalProfile profile;

	/**
	 * New entries start disabled. A null name or driver throws IllegalArgumentException.
	 */
	public TerminalProfileEntry(String name, String driver)
	{
		setName(name);
		setDriver(driver);
		setEnabled(false);
	}
	
	public void setName(String aName)
		throws IllegalArgumentException
	{
		// Non-null values are stored after IfdParser.parse, not as passed.
		if (null != aName)
			this.name = IfdParser.parse(aName);
		else
			throw new IllegalArgumentException("SCTName must not be null!");
	}

	public String getName()
	{
		return this.name;
	}

	public void setDriver(String aDriver)
		throws IllegalArgumentException
	{
		if (null != aDriver)
		{
			this.driver = IfdParser.parse(aDriver);
		}
		else
			throw new IllegalArgumentException("SCTDriver must not be null!");
	}

	public String getDriver()
	{
		return this.driver;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	/**
	 * True once a smart card name is set, either directly or through setProfile.
	 */
	public boolean hasSmartCardName()
	{
		return smartCardName != null;
	}

	/**
	 * This method sets the name of the smart card.
	 * 
	 * @param aSmartCardName
	 *            the name of the smart card
	 */
	public void setSmartCardName(String aSmartCardName)
			throws NullPointerException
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

	/**
	 * Sets the profile and, if it is not null, takes the smart card name
	 * from the profile's driver.
	 */
	public void setProfile(TerminalProfile aProfile)
	{
		this.profile = aProfile;
		// Passing null clears the profile but keeps any earlier smart card name.
		if (null != profile)
			setSmartCardName(this.profile.getDriver());
	}

	public boolean hasProfile()
	{
		return this.profile != null;
	}
	
	public TerminalProfile getProfile()
	{
		return this.profile;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
