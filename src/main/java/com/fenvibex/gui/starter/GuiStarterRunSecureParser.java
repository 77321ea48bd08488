/*
 * Creates an OLSC_SecureParser for one request on a worker thread started by run(); stop() has no
 * effect.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.display.parsedialog.OLSC_SecureParser;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunSecureParser implements DialogTask {

	//save the command from Map
	Map mapRequestMsg = null;
	OLSC_SecureParser m_secureParser = null;

	/**
	 * @param a_map
	 *            request data
	 */
	public GuiStarterRunSecureParser(Map a_map) {
		Log.info("GuiStarterRunSecureParser: constructor ");
		mapRequestMsg = a_map;
	}

	@Override
	public void stop() {
		// The branch is empty, so stop() does nothing whether or not the parser exists.
		if (m_secureParser != null) {
		}
	}

	@Override
	public void run() {
		Log.info("GuiStarterRunSecureParser: run(), going to call new RunInThread().start() ");
		new RunInThread().start();
	}

	private class RunInThread extends Thread {

		public void run() {

			// Stored once the constructor returns; only stop() reads it.
			m_secureParser = new OLSC_SecureParser(mapRequestMsg);

		}

	}
}
