/*
 * Handles the window's close button by sending the cancel command through applyFontScale and then
 * disposing the dialog.
 */
package com.fenvibex.ifdselect;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
    final IfdChooserDialog dialog;

    DialogWindowListener(IfdChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.dialog.applyFontScale();
        this.dialog.dispose();
    }
}
