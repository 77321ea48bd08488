/*
 * Drives a PIN change through a PinPadListener: the constructor builds it from the request on the
 * caller's thread, run() calls onOpen on a new thread, and stop() calls onClose.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.pindialog.PinPadFactory;
import com.fenvibex.pindialog.PinPadListener;

import java.util.Map;

public class GuiStarterRunPinChange implements DialogTask {

	//save the command from Map
	private Map
		mapRequestMsg = null;
	private PinPadFactory
		instShowPinChange = null;
	PinPadListener
		iPinChange;
	
	public GuiStarterRunPinChange(Map a_map) {
		Log.debug("GuiStarterRunPinChange: constructor ...");
		mapRequestMsg = a_map;
		instShowPinChange = new PinPadFactory();
		iPinChange = instShowPinChange.create(mapRequestMsg);
	}

 	@Override
	public void run() {
		(new RunInThread()).start();
	}

	
 	@Override
	public void stop() {
		// instShowPinChange is set in the constructor, so this check passes for any built task and
		// onClose runs even if onOpen has not started yet.
		if (instShowPinChange != null) {
			iPinChange.onClose();
		}
	}

	
	private class RunInThread extends Thread {

		@Override
		public void run() {
			iPinChange.onOpen();
		}

	}

}
