/*
 * Creates a CertificateInfoWindow for one request on a worker thread; stop() dismisses it once it
 * exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.display.certinfo.CertificateInfoWindow;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunShowCertificate implements DialogTask {

	Map
		mapRequestMsg = null;
	CertificateInfoWindow
		m_showCertInfo = null;

	public GuiStarterRunShowCertificate(Map m) {
		Log.info("GuiStarterRunShowCertificate: constructor ...");
		mapRequestMsg = m;
}

	private class RunInThread extends Thread {
	public void run() {
			m_showCertInfo = new CertificateInfoWindow(mapRequestMsg);
	}
}

	public void run() {
		new RunInThread().start();
}

	@Override
	public void stop() {
		// Null until the CertificateInfoWindow constructor returns on the worker thread; an
		// earlier stop() dismisses nothing.
		if (m_showCertInfo != null) {
			m_showCertInfo.dismissCertificate();
}
}
}
