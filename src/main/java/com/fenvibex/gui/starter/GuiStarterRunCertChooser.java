package com.fenvibex.gui.starter;

import com.fenvibex.cert.chooser.CertChooserController;
import com.fenvibex.management.DialogTask;

import java.util.Map;

/**
 * Builds a CertChooserController for the request map on a separate thread, so run() returns to the
 * caller without waiting for the chooser.
 */
public class GuiStarterRunCertChooser implements DialogTask {

	Map
		mapRequestMsg = null;
	CertChooserController
		displayChooser = null;
	
	/**
	 * provides interface for DialogTask
	 *
	 * @param m request data
	 */
	public GuiStarterRunCertChooser(Map m) {
		mapRequestMsg = m;
	}

	/**
	 * starts the CertChooserController in a thread
	 */
	private class RunInThread extends Thread {
		@Override
		public void run() {
			displayChooser = new CertChooserController(mapRequestMsg);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenvibex.management.DialogTask#run()
	 */
	public void run() {
		(new RunInThread()).start();
	}
	
	/* (non-Javadoc)
	 * @see com.fenvibex.management.DialogTask#stop()
	 */
	public void stop() {
		if (displayChooser != null)
			displayChooser.disposeChooser();
	}

}
