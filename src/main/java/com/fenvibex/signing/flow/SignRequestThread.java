/*
 * Carries one prepared sign request to the controller's commitRequest on its own thread, so the
 * native commit does not hold the caller; SignWaitThread watches it end.
 */
package com.fenvibex.signing.flow;

import com.fenvibex.logging.Log;
import com.fenvibex.pdf.viewer.PdfViewerPanel;

public class SignRequestThread extends Thread {

    public  PdfViewerPanel viewer   = null;
	public  String request = null;
	final SignController controller;
	
	public SignRequestThread (SignController controller, PdfViewerPanel viewer, String request) {
		super();
		this.controller = controller;
		this.viewer = viewer;
		this.request = request;
	}
	public void run () {
		Log.debug(" sends request to sing in thread");
		controller.commitRequest(request);
	}
	
}
