package com.fenvibex.cert.chain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window from its title bar closes the dialog as its Close button does.
 */
class WindowCloseListener extends WindowAdapter
{
  private final CertificateDetailsDialog dialog;

  WindowCloseListener( CertificateDetailsDialog dialog )
  {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing( WindowEvent e )
  {
    dialog.close();
  }
}
