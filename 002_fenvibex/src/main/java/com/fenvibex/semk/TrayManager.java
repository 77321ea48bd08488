package com.fenvibex.semk;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;

/**
 * Class:         TrayManager<br>
 * Description:   Singleton which holds the system actions and the resources.<br>
 */
public class TrayManager {

	/** Holds the instance from this class */
	private static TrayManager instance = null;
	
	/** Specifies if the tray manager is enabled. */
	private boolean enabled = false;
	
	/** Holds the instance to the used system actions interface. */
	private SystemActions actions = null;
	
	/** Contains the instance of the user interface settings. */
	private UiSettings resources = null;
	
	/** Holds the instance of the resource loader. */
	private ResourceLoader loader = null;

	/**
	 * Methods of the class.<br>
	 */

	/**
	 * Constructor of the class which does the following:<br>
	 * <li>gets the system actions</li>
	 * <li>creates the settings and the resource loader</li>
	 */
	private TrayManager()
	{
		// Runs once, inside the synchronized getInstance, so there is one SystemActionsImpl,
		// UiSettings and ResourceLoader per TrayManager.
		Logger2.logTrace("processing TraySystemActions constructor ...");

		/* get the instance of the system actions and get the localization resources */
		this.actions = SystemActionsImpl.getInstance();
		this.resources = new UiSettings();
		this.loader = new ResourceLoader();

	}

	/***********************************************************************
	 * Returns the singleton of the class.<br>
	 * returns the singleton of the class<br>
	 **********************************************************************/
	public static synchronized TrayManager getInstance()
	{
		Logger2.logTrace("processing getInstance ...");

		// Creation happens under the class lock, so concurrent first calls still produce a single
		// TrayManager.
		if(instance == null)
		{
			instance = new TrayManager();
		}

		return instance;
	}
	
	/***********************************************************************
	 * Enables or disables the tray manager.
	 **********************************************************************/
	public synchronized void setEnabled(boolean en)
	{
		// Only stores the flag. Synchronized so that the write is visible to other threads using
		// the same lock.
		this.enabled = en;
	}
	
}
