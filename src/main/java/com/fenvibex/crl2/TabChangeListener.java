package com.fenvibex.crl2;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves the focus to the tab of the CRL dialog that is selected. The entries tab shows the
 * navigation; the first time it is selected, the dialog reads its entries (queryEntries asks the
 * kernel for those of a large CRL, page by page).
 */
public class TabChangeListener implements ChangeListener
{
  private CrlDialog dialog = null;

  private boolean queried = false;

  public TabChangeListener( CrlDialog dialog )
  {
    this.dialog = dialog;
  }

  public void stateChanged( ChangeEvent e )
  {
    int index = ( (JTabbedPane) e.getSource() ).getSelectedIndex();
    dialog.selectTab( index );
    dialog.setNavigationVisible( 1 == index );
    if( 1 == index && !queried )
    {
      queried = true;
      dialog.queryEntries();
    }
  }
}
