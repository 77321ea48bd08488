/*
 * Menu action that opens the information dialog through the TrayActions singleton when the tray
 * help item is chosen.
 */
package com.fenvibex.semk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpListener implements ActionListener{

    final TrayManager trayManager;

    HelpListener(final TrayManager trayManager ) {
        this.trayManager = trayManager;
    }

    public void actionPerformed(final ActionEvent ae) {
        TrayActions.getInstance().showInfoDialog();
    }
}
