/*
 * Runs the selector's certificate selection job on its own thread; any result other than the
 * success code that selectCertificate itself checks is logged and the job is closed.
 */
package com.fenvibex.signing.flow;

import com.fenvibex.logging.Log;

public class SelectThread extends Thread {

	public CertificateSelector selector = null;
	final CertificateSelector owner;
	public SelectThread (CertificateSelector owner, CertificateSelector selector) {
		super();
		this.owner = owner;
		this.selector = selector;
	}
	public void run() {
		int res = owner.selectCertificate();
		if (553648129 != res) {
			Log.error("Job SIQJOB_JOB_SELECTSIGNINGCERT failed!");
			owner.closeJob(); 
		}	
	}

}
