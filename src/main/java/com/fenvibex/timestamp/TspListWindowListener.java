/*
 * Sends the window-frame close of a TSP list dialog to its closeDialog, which disposes or hides it
 * depending on the owner.
 */
package com.fenvibex.timestamp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TspListWindowListener extends WindowAdapter {
  
  final TspListDialog dialog;

  TspListWindowListener(TspListDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void windowClosing(WindowEvent e) {
    dialog.closeDialog();
  } 

}
