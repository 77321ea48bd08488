package com.fenvibex.gui.attrcert;

/**
 * Shows the attribute certificates of the owner's listener.
 */
class ShowAttrCertsTask implements Runnable {
    final AttrCertChooserThread owner;

    ShowAttrCertsTask(AttrCertChooserThread owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        // Runs on the event dispatch thread through invokeAndWait.
        this.owner.listener.showAttrCertificates();
    }
}
