package com.fenvibex.crl2;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves the focus to the tab of the CRL dialog that is selected.
 */
public class TabChangeListener implements ChangeListener
{
  private CrlDialog dialog = null;

  public TabChangeListener( CrlDialog dialog )
  {
    this.dialog = dialog;
  }

  public void stateChanged( ChangeEvent e )
  {
    dialog.selectTab( ( (JTabbedPane) e.getSource() ).getSelectedIndex() );
  }
}
