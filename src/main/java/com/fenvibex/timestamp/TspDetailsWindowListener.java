/*
 * Sends the window-frame close of a TSP details dialog to its closeDialog method, which only hides
 * the window.
 */
package com.fenvibex.timestamp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TspDetailsWindowListener extends WindowAdapter {

    final TspDetailsDialog dialog;

    TspDetailsWindowListener(TspDetailsDialog dialog)
    {
      this.dialog = dialog;
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
      dialog.closeDialog();
    } 

}
