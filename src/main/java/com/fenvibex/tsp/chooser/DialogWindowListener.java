/*
 * Routes the window-close button of a ResponderChooserDialog to its closeDialog, which disposes it
 * without sending the kernel a cancel.
 */
package com.fenvibex.tsp.chooser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {

  final ResponderChooserDialog owner;


  DialogWindowListener(final ResponderChooserDialog dialog) {

    super();

    owner = dialog;

  }

  @Override
  public void windowClosing(final WindowEvent evt) {

    owner.closeDialog();

  }


}
