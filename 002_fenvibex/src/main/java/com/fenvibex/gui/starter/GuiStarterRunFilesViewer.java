/*
 * Opens a PdfViewerApp for the request map on a background thread that run() starts, after class
 * loader setup. It keeps the app so stop() can shut it down.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.viewer.PdfViewerApp;

import java.util.Map;

public class GuiStarterRunFilesViewer implements StoppableRunnable {

	Map mapRequestMsg = null;
	PdfViewerApp m_pdfViewerApp = null;

	public GuiStarterRunFilesViewer(Map mapMsg) {
		
		Logger2.logTrace("GuiStarterRunFilesViewer: constructor ...");
		mapRequestMsg = mapMsg;
		
	}

	public void stop() {
		
		// Shutdown first disposes the viewer's resources and then calls dispose() on the app.
		// Nothing happens while the thread has not yet assigned the field.
		if (m_pdfViewerApp != null){
			Logger2.logTrace("GuiStarterRunFilesViewer: call stop() ...");
			
			m_pdfViewerApp.disposeResources();
			m_pdfViewerApp.dispose();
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

			Logger2.logDebug("GuiStarterRunFilesViewer: run() ...");
			ClassLoaderProxy.setupCL();

			// create instance of the viewer
			m_pdfViewerApp = new PdfViewerApp(mapRequestMsg);
		}
	}
}
