/*
 * Runs an update check for one request on a worker thread started by run(). Nothing is kept that
 * stop() could end, so stop() only logs.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.security.config.update.check.UpdateChecker;

import java.util.Map;

public class GuiStarterRunCheckFrameworkUpdate implements DialogTask {

	//save the command from Map
	Map<String, String> mapRequestMsg = null;

	/**
	 * @param a_map request data
	 */
	public GuiStarterRunCheckFrameworkUpdate(Map<String, String> a_map) {
		Log.info("GuiStarterRunChackFrameworkUpdate: constructor ");
		mapRequestMsg = a_map;
	}

	
	@Override
	public void stop() {
		Log.info("stop()");
		// Reads the "session" entry for the log only; nothing is called to end a running check.
		Log.info("session : " + mapRequestMsg.get("session"));

	}

	@Override
	public void run() {
		Log.info("GuiStarterRunChackFrameworkUpdate: run(), going to call new RunInThread().start() ");
		new RunInThread().start();
	}

	
	private class RunInThread extends Thread {

		public void run() {
			// The class loader is set up on this worker thread before the checker is created and
			// used.
			ClassLoaderProxy.setupCL();
			UpdateChecker checker = new UpdateChecker();
			checker.initialize(mapRequestMsg);
			checker.checkForUpdates();
		}

	}
}
