package com.fenvibex.gui.encryptor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the chooser window closes the dialog and drops its results.
 */
public class DialogCloseListener extends WindowAdapter
{
  private CertChooserDialog dialog = null;

  public DialogCloseListener( CertChooserDialog dialog )
  {
    this.dialog = dialog;
  }

  public void windowClosing( WindowEvent e )
  {
    dialog.handleClose();
  }
}
