package com.fenvibex.cert.chain;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Selects a tab of the details dialog (and its focus) once the tabs are shown.
 */
public class TabHierarchyListener implements HierarchyListener
{
  private CertificateDetailsDialog dialog = null;

  public TabHierarchyListener( CertificateDetailsDialog dialog )
  {
    this.dialog = dialog;
  }

  public void hierarchyChanged( HierarchyEvent e )
  {
    if( 0 != ( e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED ) && e.getComponent().isShowing() )
    {
      dialog.ensureTabSelected();
    }
  }
}
