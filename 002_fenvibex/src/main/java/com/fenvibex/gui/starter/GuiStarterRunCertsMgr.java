/*
 * Builds a CertificateManager from the request map on a background thread that run() starts. The
 * manager is kept in a field so stop() can release its resources later.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cert.manager.CertificateManager;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunCertsMgr implements StoppableRunnable {

	Map mapRequestMsg = null;
	CertificateManager m_instCertificateManager = null;

	public GuiStarterRunCertsMgr(Map mapMsg) {

		mapRequestMsg = mapMsg;
	}

	public void run() {
		RunInThread thread = new RunInThread();
		thread.start();
	}

	/**
	 * Like the other starters, this calls disposeResources() only when the manager exists.
	 */
	public void stop() {
		// Reading the field once into a local makes the null check and the call use the same
		// reference, even if the inner thread writes the field in between.
		CertificateManager instCertificateManager = m_instCertificateManager;
		if (instCertificateManager != null) {
			instCertificateManager.disposeResources();
		}
	}

	class RunInThread extends Thread {

		RunInThread() {
			super();
		}

		public void run() {
			Logger2.logTrace("RunCertsMgr: processing run()");
			ClassLoaderProxy.setupCL();

			// create instance of CertificateManager
			m_instCertificateManager = new CertificateManager(mapRequestMsg);
		}
	}

}
