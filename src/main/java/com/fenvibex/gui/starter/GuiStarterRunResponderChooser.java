/*
 * Creates a ResponderChooserLauncher for one request on a worker thread, after setting up the
 * class loader there; stop() closes nothing and only logs.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.tsp.chooser.ResponderChooserLauncher;

import java.util.Map;

public class GuiStarterRunResponderChooser implements DialogTask {

	Map
		mapRequestMsg = null;
	ResponderChooserLauncher
		m_responderChooser = null;


	public GuiStarterRunResponderChooser(Map a_request) {
		mapRequestMsg = a_request;
	}

	private class RunInThread extends Thread {

		@Override
		public void run() {
			Log.debug("GuiStarterRunResponderChooser: processing run()");
			// Set up on this worker thread before the launcher is created.
			ClassLoaderProxy.setupCL();
			m_responderChooser = new ResponderChooserLauncher(mapRequestMsg);
		}
	}

	@Override
	public void run() {
		(new RunInThread()).start();
	}

	@Override
	public void stop() {
		// Logs only when the launcher exists and logging is on; nothing is called on the launcher.
		if (m_responderChooser != null){
			if (Log.isLoggingEnabled()) {
				Log.info("ResponderChooser stop() is not yet implemented");
			}
		}
	}

}
