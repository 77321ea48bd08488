/*
 * Creates a PdfViewerApp for one request on a worker thread; stop() releases its resources and
 * then disposes it, once it exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.pdf.viewer.PdfViewerApp;

import java.util.Map;

public class GuiStarterRunFilesViewer implements DialogTask {

	Map
		mapRequestMsg = null;
	PdfViewerApp
		m_pdfViewerApp = null;

	public GuiStarterRunFilesViewer(Map a_request) {
		Log.debug("GuiStarterRunFilesViewer: constructor ...");
		mapRequestMsg = a_request;
}

	@Override
	public void stop() {
		// Null until the PdfViewerApp constructor returns on the worker thread, so a stop() before
		// then does nothing.
		if (m_pdfViewerApp != null) {
			Log.debug("GuiStarterRunFilesViewer: call stop() ...");
 			m_pdfViewerApp.disposeResources();
			m_pdfViewerApp.dispose();
}
}

	
	private class RunInThread extends Thread {

		@Override
		public void run() {
			m_pdfViewerApp = new PdfViewerApp(mapRequestMsg);
		}

	}

	
	@Override
	public void run() {
		(new RunInThread()).start();
	}

}
