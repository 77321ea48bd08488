/*
 * Builds an EvidenceRecordVerifier from the request map on a background thread that run() starts,
 * so the caller returns before the verifier exists. The thread sets up the class loader first and
 * then keeps the new instance in m_verifyResult.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.evidence.record.gui.EvidenceRecordVerifier;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunEvidenceRecordVerification implements StoppableRunnable {

	 Map mapRequestMsg = null;
	 EvidenceRecordVerifier m_verifyResult = null;

	public GuiStarterRunEvidenceRecordVerification(Map mapMsg) {

		Logger2.logTrace("ctor ...");
		mapRequestMsg = mapMsg;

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
			Logger2.logTrace("run() ...");
			ClassLoaderProxy.setupCL();

			m_verifyResult = new EvidenceRecordVerifier(mapRequestMsg);

		}
	}

	public void stop() {
		
	}

}
