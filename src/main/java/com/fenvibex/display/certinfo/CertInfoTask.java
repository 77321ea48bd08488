package com.fenvibex.display.certinfo;

/**
 * Shows the certificate on the event dispatch thread.
 */
class CertInfoTask implements Runnable {
	final CertInfoLoader owner;
	
	/**
	 * 
	 * @param parent
	 */
	CertInfoTask(final CertInfoLoader parent) {
		owner = parent;
	}
	
    /**
     * Runs this operation.
     */
	public void run() {
		// Runs on the event dispatch thread and reaches the window through the loader's owner.
		owner.owner.showCertificate();
	}
}
