package com.fenvibex.cert.manager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window's close button frees the manager's resources, commits to the native side and closes it.
 */
class WindowCloseListener extends WindowAdapter {

    private final CertificateManager owner;

    WindowCloseListener(CertificateManager owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.disposeResources();
    }
}
