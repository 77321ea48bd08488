/*
 * Shows a DialogHost for the request map on a background thread that run() starts after class
 * loader setup. It keeps the dialog so stop() can close it.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.display.dialog.DialogHost;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunDisplayMessage implements StoppableRunnable {

	Map mapRequestMsg = null;
	DialogHost m_displayMessage = null;

	public GuiStarterRunDisplayMessage(Map mapMsg) {

		mapRequestMsg = mapMsg;
	}

	public void stop() {
		// The field is null until the thread has built the dialog, so a stop() before that closes
		// nothing.
		if (m_displayMessage != null) {
			m_displayMessage.close();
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
			Logger2.logTrace("GuiStarterRunDisplayMessage: processing run()");
			ClassLoaderProxy.setupCL();

			m_displayMessage = new DialogHost(mapRequestMsg);
		}
	}

}
