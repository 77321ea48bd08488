package com.fenvibex.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the card reader choice window has the same effect as its Cancel button.
 */
class ChooseNpaWindowListener extends WindowAdapter {

    private final ChooseNpaDialog dialog;

    ChooseNpaWindowListener(ChooseNpaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.cancel();
    }
}
