/*
 * Shows an IfdChooserDialog built from the request map on a background thread that run() starts
 * after class loader setup. The dialog is kept in a field that stop() acts on.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.ifdselect.IfdChooserDialog;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunIFDChooser implements StoppableRunnable {

	Map mapRequestMsg = null;
	IfdChooserDialog m_showIFDChooserDialog = null;

	public GuiStarterRunIFDChooser(Map mapMsg) {
		
		Logger2.logTrace("GuiStarterRunIFDChooser: constructor ...");
		mapRequestMsg = mapMsg;
		
	}

	public void stop() {
		
		// The field is null until the thread has built the dialog; in that case stop() does
		// nothing.
		if (m_showIFDChooserDialog != null){			
		
			m_showIFDChooserDialog.initialize();
		}
	}

	public void run() {
		
		RunInThread thread = new RunInThread();
		thread.start();
	}

	class RunInThread extends Thread {

		RunInThread() {
			super();
		}

		public void run() {

			Logger2.logTrace("GuiStarterRunIFDChooser: run() ...");
			ClassLoaderProxy.setupCL();

			m_showIFDChooserDialog = new IfdChooserDialog(mapRequestMsg);
		}
	}
	
}
