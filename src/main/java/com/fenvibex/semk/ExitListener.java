/*
 * Menu action that ends the whole application through the TrayActions singleton whenever the tray
 * exit item is chosen.
 */
package com.fenvibex.semk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {

    final TrayManager trayManager;

    ExitListener( final TrayManager trayManager ) {
        this.trayManager = trayManager;
    }

    public void actionPerformed(final ActionEvent ae) {
        TrayActions.getInstance().endApplication();
    }
}
