package com.fenvibex.about;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the about dialog's window confirms the dismissal, as cancelling does.
 */
class AboutWindowListener extends WindowAdapter {

    private final AboutDialog dialog;

    AboutWindowListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.closeAndCommit();
    }
}
