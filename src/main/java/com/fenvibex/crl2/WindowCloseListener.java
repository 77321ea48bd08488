package com.fenvibex.crl2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window from its title bar closes the dialog as its Close button does.
 */
class WindowCloseListener extends WindowAdapter
{
  private final CrlDialog dialog;

  WindowCloseListener( CrlDialog dialog )
  {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing( WindowEvent e )
  {
    dialog.close();
  }
}
