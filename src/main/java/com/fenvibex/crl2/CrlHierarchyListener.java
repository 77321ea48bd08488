package com.fenvibex.crl2;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Selects a tab of the CRL dialog (and its focus) once the tabs are shown.
 */
public class CrlHierarchyListener implements HierarchyListener
{
  private CrlDialog dialog = null;

  public CrlHierarchyListener( CrlDialog dialog )
  {
    this.dialog = dialog;
  }

  public void hierarchyChanged( HierarchyEvent e )
  {
    if( 0 != ( e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED ) && e.getComponent().isShowing() )
    {
      dialog.refreshSelectedTab();
    }
  }
}
