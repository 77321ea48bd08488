package com.fenvibex.gui.verification;

/**
 * Opens the details dialog of the signer on the given tab, off the event thread.
 */
public class DetailsVerifyTask implements Runnable {

	private SignatureVerificationDialog dialog = null;
	private SignatureVerificationDialog owner = null;
	private int index = -1;

	public DetailsVerifyTask(SignatureVerificationDialog dialog, SignatureVerificationDialog owner, int index) {
		this.dialog = dialog;
		this.owner = owner;
		this.index = index;
	}

	public void run() {
		dialog.openDetailsDialog(owner, index);
	}
}
