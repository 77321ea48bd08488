/*
 * Runs after certificate selection: it waits for the selection thread to end, then marks the tray
 * busy and has the owning selector read the token container.
 */
package com.fenvibex.signing.flow;

import com.fenvibex.logging.Log;
import com.fenvibex.semk.TrayActions;

public class CertWaitThread extends Thread{

	private  Thread selectThread = null;
	private CertificateSelector selector = null;
	final CertificateSelector owner;

	
	public CertWaitThread (CertificateSelector owner, CertificateSelector selector, Thread selectThread) {
		super();
		this.owner = owner;
		this.selectThread = selectThread;
		this.selector = selector;
	}
	
	public void run() {
		 while (selectThread.isAlive() ){
			 
			 Log.debug(" !!!!! is alive: ");
			 try {
				 // Polls every 200 ms; an interrupt is only logged, so waiting goes on until the
				 // selection thread has ended.
				 sleep(200);
			 }
			 catch (InterruptedException e) {
				 Log.error(e.toString(), e);
			 }
		 } 
		 TrayActions.getInstance().setBusy(true);
		 owner.readTokenContainer ();
	}
}
