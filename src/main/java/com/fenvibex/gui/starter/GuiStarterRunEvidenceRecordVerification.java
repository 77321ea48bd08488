/*
 * Builds an ErVerifier for one request on a worker thread, after setting up the class loader
 * there; stop() does nothing.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.evidence.verify.ErVerifier;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunEvidenceRecordVerification implements DialogTask {

	Map
		mapRequestMsg = null;
	ErVerifier
		m_verifyResult = null;

	public GuiStarterRunEvidenceRecordVerification(Map m) {
		Log.debug("ctor ...");
		mapRequestMsg = m;
	}

	private class RunInThread extends Thread {
		@Override
		public void run() {
			Log.debug("run() ...");
			// Runs on the worker thread, before the ErVerifier is created.
			ClassLoaderProxy.setupCL();
			m_verifyResult = new ErVerifier(mapRequestMsg);
		}
	}

	public void run() {
		(new RunInThread()).start();
	}

	/**
	 * Empty, so nothing is called on the verifier held in m_verifyResult.
	 */
	public void stop() {
	}

}
