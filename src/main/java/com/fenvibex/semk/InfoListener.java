/*
 * Menu action that shows version information through the TrayActions singleton when the tray info
 * item is chosen.
 */
package com.fenvibex.semk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoListener implements ActionListener{

    final TrayManager trayManager;
    
    InfoListener(final TrayManager trayManager ) {
        this.trayManager = trayManager;
    }

    public void actionPerformed(final ActionEvent ae) {
        TrayActions.getInstance().showVersionInfo();
    }
}
