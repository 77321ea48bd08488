package com.fenvibex.gui.verification;

/**
 * Shows the attribute certificates of the signature on its own thread.
 */
class AttrCertChooserTask implements Runnable {

    private final SignatureActionListener owner;

    AttrCertChooserTask(SignatureActionListener parent, SignatureActionListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.showAttributeCertificates();
    }
}
