/*
 * Drives a PIN query through a PinQueryListener: the constructor builds it from the request on the
 * caller's thread, run() calls onStartPinQuery on a new thread, and stop() calls onClose.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.pin.dialog.PinQueryFactory;
import com.fenvibex.pin.dialog.PinQueryListener;

import java.util.Map;

public class GuiStarterRunPinQuery implements DialogTask {

	//save the command from Map
	private Map
		mapRequestMsg = null;
	private PinQueryFactory
		instShowPinQuery = null;
	PinQueryListener
		iPinQuery;
	
	public GuiStarterRunPinQuery(Map a_map) {
		Log.debug("GuiStarterRunPinQuery: constructor ...");
		mapRequestMsg = a_map;
		instShowPinQuery = new PinQueryFactory();
		iPinQuery = instShowPinQuery.create(mapRequestMsg);
	}

 	@Override
	public void run() {
		(new RunInThread()).start();
	}

	
 	@Override
	public void stop() {
		// instShowPinQuery is set in the constructor, so for any built task this calls onClose
		// even if onStartPinQuery has not begun.
		if (instShowPinQuery != null) {
			iPinQuery.onClose();
		}
	}

	
	private class RunInThread extends Thread {

		@Override
		public void run() {
			iPinQuery.onStartPinQuery();
		}

	}

}
