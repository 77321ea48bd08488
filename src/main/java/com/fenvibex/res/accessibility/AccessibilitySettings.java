package com.fenvibex.res.accessibility;

import com.fenvibex.res.UiSettings;

/**
* A read and create on demand singleton instance to the accessibility config
*/
public class AccessibilitySettings
{

	//////////////////////////////////////////////////////
	// Members
	//////////////////////////////////////////////////////
	private static String path = UiSettings.settingsDirectory + "accessibility";

	/** The config object that stores the settings */
	private static AccessibilityConfig config = null;

	/** The instance to that singleton object */
	private static AccessibilitySettings instance = null;

	private AccessibilitySettings()
	{
	}

	/**
	* Returns the singleton. On first use the config is loaded from the default path,
	* or from the high contrast path if the platform flag is set.
	*/
	public static synchronized AccessibilitySettings getInstance()
	{
		// The path is chosen only on the first call. A later change to the platform flag does not
		// reload the config.
		if (instance == null)
		{
			instance = new AccessibilitySettings();

			// Load from storage
			if (PlatformFlags.getInstance().isEnabled())
			{
				// Replaces the default path for as long as the singleton lives.
				path = UiSettings.highContrastDirectory + "accessibility";
			}
			config = new AccessibilityConfig();
			config.load(path);
		}

		return instance;
	}

	//////////////////////////////////////////////////////
	// Setter
	//////////////////////////////////////////////////////
	/**
	* Accessor which saves the new state of the contrast property
	*
	* @param on
	*		  true to turn the contrast setting on, false to turn it off
	*/
	public synchronized void setContrastOn(boolean on)
	{
		config.setContrastOn(on);
	}

	/**
	 * Setters save to disk, but getters return the values read at load time. A new setting reads
	 * back only after another load.
	 */
	public synchronized boolean isContrastOn()
	{
		return config.isContrastOn();
	}

	/**
	* Sets and saves the scaling factor
	*
	* @param factor
	*		  the scaling factor, 0 to 2
	*/
	public synchronized void setScalingFactor(int factor)
	{
		config.setScalingFactor(factor);
	}

	/**
	* Accessor returning the scaling factor read from the config
	*
	* @return The scaling factor, 0 to 2
	*/
	public synchronized int getScalingFactor()
	{
		return config.getScalingFactor();
	}
}
