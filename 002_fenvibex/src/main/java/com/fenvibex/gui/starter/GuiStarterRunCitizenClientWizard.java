/*
 * Builds a SiqDisplayCitizenClient from the request map on a background thread that run() starts,
 * after the class loader setup. The instance is kept in a field so stop() can dispose of its
 * resources. Before the thread has assigned it, stop() does nothing.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.citizen.client.SiqDisplayCitizenClient;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunCitizenClientWizard implements StoppableRunnable {

	Map mapRequestMsg = null;
	SiqDisplayCitizenClient m_instDisplayCitizenClient = null;

	public GuiStarterRunCitizenClientWizard(Map mapMsg) {
		
		Logger2.logTrace("GuiStarterRunCitizenClientWizard: constructor ...");
		mapRequestMsg = mapMsg;
		
	}

	public void stop() {
		
		if (null != m_instDisplayCitizenClient){
			m_instDisplayCitizenClient.disposeResources();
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

		@SuppressWarnings({"unchecked"})
		public void run() {

			Logger2.logDebug("GuiStarterRunCitizenClientWizard: run() ...");
			ClassLoaderProxy.setupCL();

			// create instance of Display
			m_instDisplayCitizenClient = new SiqDisplayCitizenClient(mapRequestMsg);
		}
	}
}
