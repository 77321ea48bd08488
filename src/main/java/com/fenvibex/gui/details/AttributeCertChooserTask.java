package com.fenvibex.gui.details;

/**
 * Opens the chooser of the signer's attribute certificates on its own thread.
 */
class AttributeCertChooserTask implements Runnable {

    private final SigningActionListener owner;

    AttributeCertChooserTask(SigningActionListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.showAttributeCertificates();
    }
}
