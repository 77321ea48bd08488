/*
 * Creates a ShowOCSP for one request on a worker thread; stop() dismisses it once it exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.display.ocsp.ShowOCSP;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunShowOCSP implements DialogTask {

	Map
		mapRequestMsg = null;
	ShowOCSP
		m_showOCSP = null;

	public GuiStarterRunShowOCSP(Map a_request) {
		Log.debug("GuiStarterRunShowOCSP: constructor ...");
		mapRequestMsg = a_request;
		Log.info("GuiStarterRunShowOCSP: constructor end");
}

	public void stop() {
		// Null until the ShowOCSP constructor returns on the worker thread; an earlier stop()
		// dismisses nothing.
		if ( m_showOCSP != null) {
			m_showOCSP.dismiss();
		}
	}

	private class RunInThread extends Thread {
		public void run() {
			m_showOCSP = new ShowOCSP(mapRequestMsg);
		}
	}

	public void run() {
		(new RunInThread()).start();
}

}
