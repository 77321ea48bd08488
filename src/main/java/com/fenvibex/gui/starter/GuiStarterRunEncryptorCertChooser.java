/*
 * Creates a DisplayCertificateEncryptorChooser for one request on a worker thread and has stop()
 * release its resources.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.gui.encryptor.DisplayCertificateEncryptorChooser;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunEncryptorCertChooser implements DialogTask {

	Map
		mapRequestMsg = null;
	DisplayCertificateEncryptorChooser
		m_encryptorChooser = null;


	public GuiStarterRunEncryptorCertChooser(Map a_request) {
		Log.debug("RunBatchSignature: constructor ");
		mapRequestMsg = a_request;
	}

	@Override
	public void stop() {
		// Null until the worker's constructor call returns; a stop() before then releases nothing.
		if (m_encryptorChooser != null){
			m_encryptorChooser.disposeResources();
		}
	}


	private class RunInThread extends Thread {

		@Override
		public void run() {
			m_encryptorChooser = new DisplayCertificateEncryptorChooser(mapRequestMsg);
		}
	}

	@Override
	public void run() {
		(new RunInThread()).start();
	}

}
