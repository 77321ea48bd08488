package com.fenvibex.gui.starter;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

/**
 * Stores the request map only. Unlike the other starters, run() starts no worker thread.
 */
public class GuiStarterRunHelpManager implements DialogTask {

	//save the command from Map
	private Map
		mapRequestMsg = null;

	public GuiStarterRunHelpManager(Map a_map) {
		if (Log.isLoggingEnabled())
			Log.info("GuiStarterRunHelpManager CRT");
		mapRequestMsg = a_map;

	}

	
	public void stop() {
	}

	public void run() {
	}

}
