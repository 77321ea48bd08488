/*
 * Creates a ChooseNpaDialog for one request on a worker thread and has stop() close it once it
 * exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.dialog.ChooseNpaDialog;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunIFDChooser implements DialogTask {

	Map
		mapRequestMsg = null;
	ChooseNpaDialog
		m_showIFDChooserDialog = null;

	public GuiStarterRunIFDChooser(Map a_request) {
		Log.debug("GuiStarterRunIFDChooser: constructor ...");
		mapRequestMsg = a_request;
}

	public void stop() {
		// The field is set only when the ChooseNpaDialog constructor returns, so an earlier stop()
		// closes nothing.
		if ( m_showIFDChooserDialog != null) {
			m_showIFDChooserDialog.closeDialog();
		}
}

	
	private class RunInThread extends Thread {

		@Override
		public void run() {
			m_showIFDChooserDialog = new ChooseNpaDialog(mapRequestMsg);
		}

	}

	
	@Override
	public void run() {
		(new RunInThread()).start();
	}

}
