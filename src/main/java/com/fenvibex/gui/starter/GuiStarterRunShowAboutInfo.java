/*
 * Creates an AboutDialog for one request on a worker thread; stop() calls closeAndCommit on it
 * once it exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.about.AboutDialog;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

/**
 * starts the ABOUT window
 */
public class GuiStarterRunShowAboutInfo implements DialogTask {

	//save the command from Map
	Map mapRequestMsg = null;
	AboutDialog m_showInfoDialog = null;

	public GuiStarterRunShowAboutInfo(Map a_map) {
		Log.debug("GuiStarterRunShowAboutInfo: constructor ...");
		mapRequestMsg = a_map;
	}

	@Override
	public void stop() {
		// Null until the AboutDialog constructor returns, so a stop() before then does nothing.
		if ( m_showInfoDialog != null ) {
			m_showInfoDialog.closeAndCommit();
		}
	}


	private class RunInThread extends Thread {

		public void run() {
			m_showInfoDialog = new AboutDialog(mapRequestMsg);
		}
	}

	@Override
	public void run() {
		(new RunInThread()).start();
	}

}
