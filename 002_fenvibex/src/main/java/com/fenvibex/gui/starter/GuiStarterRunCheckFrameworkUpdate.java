/*
 * Checks for framework updates off the caller's thread. run() starts a thread that sets up the
 * class loader, hands the request map to a new UpdateChecker and runs the check. stop() only logs
 * the map's "session" entry.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;
import com.fenvibex.update.client.UpdateChecker;

import java.util.Map;

public class GuiStarterRunCheckFrameworkUpdate implements StoppableRunnable {

	Map<String,String> mapRequestMsg = null;

	public GuiStarterRunCheckFrameworkUpdate(Map<String,String> mapMsg) {

		Logger2.logDebug("GuiStarterRunChackFrameworkUpdate: constructor ");
		mapRequestMsg = mapMsg;
	}

	public void stop() {
		Logger2.logDebug("stop()");
		// Throws NullPointerException if the constructor was given a null map.
		Logger2.logDebug("session : " + mapRequestMsg.get("session"));
	}

	public void run() {
		Logger2.logDebug("GuiStarterRunChackFrameworkUpdate: run(), going to call new RunInThread().start() ");
		RunInThread thread = new RunInThread();
		thread.start();
	}

	class RunInThread extends Thread {

		RunInThread() {
			super();
		}

		public void run() {
			Logger2.logDebug("processing run()");
			ClassLoaderProxy.setupCL();
			
			try {
				UpdateChecker uc = new UpdateChecker();
				uc.initialize( mapRequestMsg);
				uc.checkForUpdates();
			} catch (NoClassDefFoundError ncdfe) {
				Logger2.logException(ncdfe.toString(),ncdfe);
			}
		}
	}

}
