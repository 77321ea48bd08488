/*
 * Starts a certificate chooser from a request map on a background thread and lets a later stop()
 * close it. run() only spawns the thread. The thread sets up the class loader and builds the
 * chooser, logging and printing any exception the constructor throws.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cert.dialog.DisplayCertificateChooser;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunCertChooser implements StoppableRunnable {

	Map mapRequestMsg = null;
	DisplayCertificateChooser displayChooser = null;

	public GuiStarterRunCertChooser(Map m) {
		mapRequestMsg = m;
	}

	public void run() {
		RunInThread thread = new RunInThread();
		thread.start();
	}

	public void stop() {

		if (displayChooser != null) {
			displayChooser.close();
		}

	}

	class RunInThread extends Thread {

		RunInThread() {
			super();
		}

		public void run() {
			Logger2.logTrace("RunCertChooser: processing run()");
			ClassLoaderProxy.setupCL();

			// create instance of the certificate chooser, which shows the GUI
			try {
				displayChooser = new DisplayCertificateChooser(mapRequestMsg);
			} catch (Exception t) {
				Logger2.logDebug(" Exception. "
						+ t.getLocalizedMessage());
				t.printStackTrace();
			}

		}
	}

}
