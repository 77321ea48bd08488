/*
 * Creates a SiqDisplayCitizenClient for one request on a worker thread and has stop() release its
 * resources.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.citizen.client.SiqDisplayCitizenClient;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunCitizenClientWizard implements DialogTask {

	Map
		mapRequestMsg = null;
	SiqDisplayCitizenClient
		m_instDisplayCitizenClient = null;

	public GuiStarterRunCitizenClientWizard(Map a_request) {
		Log.debug("GuiStarterRunCitizenClientWizard: constructor ...");
		mapRequestMsg = a_request;
}

	@Override
	public void stop() {
		// The field is null until the worker's constructor call returns, so a stop() before then
		// disposes nothing.
		if (null != m_instDisplayCitizenClient)
			m_instDisplayCitizenClient.disposeResources();
	}

	
	private class RunInThread extends Thread {

		@Override
		public void run() {
			m_instDisplayCitizenClient = new SiqDisplayCitizenClient(mapRequestMsg);
		}

	}

	
	@Override
	public void run() {
		(new RunInThread()).start();
	}

}
