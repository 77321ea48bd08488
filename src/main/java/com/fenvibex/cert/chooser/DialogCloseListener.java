package com.fenvibex.cert.chooser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the chooser window is handled like its Cancel button.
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
    dialog.onCancel();
  }
}
