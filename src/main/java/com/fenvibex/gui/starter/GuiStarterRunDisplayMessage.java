/*
 * Creates a MainDialog for one request on a worker thread and has stop() clean it up once it
 * exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.display.dialog.MainDialog;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunDisplayMessage implements DialogTask {

	Map
		mapRequestMsg = null;
	MainDialog
		m_displayMessage = null;

	public GuiStarterRunDisplayMessage(Map m) {
		mapRequestMsg = m;

	}

	public void stop() {
		if (m_displayMessage != null) {
			m_displayMessage.cleanup();
		}
	}


	private class RunInThread extends Thread {

		public void run() {
				// The field is set only after the MainDialog constructor returns.
				m_displayMessage = new MainDialog(mapRequestMsg);
		}
	}

	public void run() {
		(new RunInThread()).start();
	}
}
