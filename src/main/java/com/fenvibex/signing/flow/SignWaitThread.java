/*
 * Polls a sign thread every 200 ms until it ends, then reads shared controller state. With no
 * document open and no security alarm, it marks the tray busy, finishes signing and refreshes the
 * viewer buttons. On an alarm it aborts signing through the context; otherwise it does nothing.
 */
package com.fenvibex.signing.flow;

import com.fenvibex.logging.Log;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.semk.TrayActions;

public class SignWaitThread extends Thread{
	private  Thread       signThread     = null;
	private  PdfViewerPanel viewer       = null;
	final SignController controller;

	public SignWaitThread (SignController controller, PdfViewerPanel viewer, Thread signThread) {
		super();
		this.controller = controller;
		this.signThread = signThread;
		this.viewer = viewer;
	}
	
	public void run() {
		 while (signThread.isAlive() ){
			 Log.debug(" !!!!!sign thread is alive ... ");
			 try {
				 sleep(200);
			 }
			 catch (InterruptedException e) {
				 // Unlike the wait for certificate selection, an interrupt stops the waiting here
				 // and passes the interrupt on to the sign thread.
				 Log.error(e.toString(), e);
				 signThread.interrupt();
				 break;
			 }
		 } 
		 Log.debug(" !!!!! sign thread is terminated ");
		 if ((false == controller.context.isDocumentOpen()) &&
			 (false == controller.securityAlarm)) {

			 	TrayActions.getInstance().setBusy(true);
		        if (Log.isDebugEnabled()) {
		        	Log.debug(" --->display signed file.... "); 
		        }
		        controller.onSigningFinished();
		        viewer.updateButtons();
		       
		 } else if (true == controller.securityAlarm) {
			 Log.debug(" end by reason manipulation detected.... ");
			 controller.context.abortSigning();
		 }
	}
}
