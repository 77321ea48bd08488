package com.fenvibex.gui.details;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window's close button aborts the sign request.
 */
class WindowCloseListener extends WindowAdapter {

    private final SignRequestDialog owner;

    WindowCloseListener(SignRequestDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.abort();
    }
}
