package com.fenvibex.res.accessibility;

/**
* Singleton holding the platform flag that selects the high contrast settings directory
*/
public class PlatformFlags
{
	/**
	 * Starts false, and no method of this class changes it.
	 */
	private boolean enabled = false;
	private static PlatformFlags instance = null;
	
	private PlatformFlags()
	{
		// Default constructor
	}
	
	/**
	 * Created lazily, without synchronization.
	 */
	public static PlatformFlags getInstance()
	{
		if (instance == null)
		{
			instance = new PlatformFlags();
		}
		return instance;
	}

	/**
	* Returns true if the high contrast settings directory is to be used
	*/
	public boolean isEnabled()
	{
		return enabled;
	}
}
