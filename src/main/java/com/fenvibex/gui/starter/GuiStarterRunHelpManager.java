package com.fenvibex.gui.starter;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.res.font.PdfHelpOpener;

import java.util.Map;

/**
 * Opens the help document; the opener hands it to the kernel on a thread of its own.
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
		PdfHelpOpener.getInstance().openHelp();
	}

}
