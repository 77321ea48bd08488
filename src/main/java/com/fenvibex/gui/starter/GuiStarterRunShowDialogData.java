/*
 * Creates a ViewerWindowAdapter for one request on a worker thread; stop() dismisses it once it
 * exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.pdf.dialog.ViewerWindowAdapter;

import java.util.Map;

public class GuiStarterRunShowDialogData implements DialogTask {

	Map
		mapRequestMsg = null;
	ViewerWindowAdapter
		m_showDialogData = null;

	public GuiStarterRunShowDialogData(Map m) {
		Log.debug("GuiStarterRunShowDialogData: constructor ...");
		mapRequestMsg = m;
}

	private class RunInThread extends Thread {
		public void run() {
			m_showDialogData = new ViewerWindowAdapter(mapRequestMsg);
		}
	}

	public void run() {
		new RunInThread().start();
}

	public void stop() {
		// Null until the ViewerWindowAdapter constructor returns on the worker thread; an earlier
		// stop() dismisses nothing.
		if (m_showDialogData != null) {
			m_showDialogData.dismiss();
		}
	}
}
