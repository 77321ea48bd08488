/*
 * Creates a ProcessingDialog for one request on a worker thread; stop() dismisses it once it
 * exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.display.tsp.ProcessingDialog;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunShowTSP implements DialogTask {

	Map
		mapRequestMsg = null;
	/**
	 * volatile so stop() on another thread sees the dialog once the worker has stored it; before
	 * the constructor returns it is null and stop() does nothing.
	 */
	volatile ProcessingDialog
		m_showTSP = null;

	public GuiStarterRunShowTSP(Map a_request) {
		Log.debug("GuiStarterRunShowTSP: constructor ...");
		mapRequestMsg = a_request;
	}

	private class RunInThread extends Thread {
		public void run() {
			m_showTSP = new ProcessingDialog(mapRequestMsg);
		}
	}

	public void run() {
		(new RunInThread()).start();
	}

	public void stop() {
		if ( m_showTSP != null) {
			m_showTSP.dismiss();
		}
	}
}
