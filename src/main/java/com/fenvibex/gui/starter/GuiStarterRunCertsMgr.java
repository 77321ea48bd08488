/*
 * Creates a CertificateManager for one request on a worker thread, so run() returns at once, and
 * has stop() release the manager's resources.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cert.manager.CertificateManager;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunCertsMgr implements DialogTask {

	Map
		mapRequestMsg = null;
	CertificateManager
		m_instCertificateManager = null;
	
	public GuiStarterRunCertsMgr(Map m) {
		mapRequestMsg = m;
	}
	
	private class RunInThread extends Thread {
		public void run() {
			m_instCertificateManager = new CertificateManager(mapRequestMsg);
		}
	}
	
	public void run() {
		// Each call starts another thread and manager; the field then holds whichever manager was
		// stored last.
		new RunInThread().start();
	}
	
	/**
	 * Nothing is released when stop() comes before the worker thread has created the manager.
	 */
	public void stop() {
		if (m_instCertificateManager != null)
			m_instCertificateManager.disposeResources();
	}

}
