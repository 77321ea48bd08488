package com.fenvibex.gui.encryptor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window's close button cancels the choice: the native side is told, then the dialog closes.
 */
class DialogWindowListener extends WindowAdapter {

    private final CertificateChooserDialog owner;

    DialogWindowListener(CertificateChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.cancel();
    }
}
