/*
 * Creates a CrlViewer for one request on a worker thread; stop() closes its window once it exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.display.session.CrlViewer;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunShowCRL implements DialogTask {

	//save the command from Map
	Map mapRequestMsg = null;
	CrlViewer m_showCRL = null;

	public GuiStarterRunShowCRL(Map a_map) {
		Log.debug("GuiStarterRunShowCRL: constructor ...");
		mapRequestMsg = a_map;
	}

	@Override
	public void stop() {
		// Null until the CrlViewer constructor returns on the worker thread; an earlier stop()
		// closes nothing.
		if ( m_showCRL != null ) {
			m_showCRL.closeCrlWindow();
		}
	}


	private class RunInThread extends Thread {

		public void run() {
			m_showCRL = new CrlViewer(mapRequestMsg);
		}
	}

	@Override
	public void run() {
		(new RunInThread()).start();
	}

}
