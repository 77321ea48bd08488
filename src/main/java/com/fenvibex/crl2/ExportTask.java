package com.fenvibex.crl2;

import java.awt.Component;

/**
 * Exports the CRL of the dialog (file choice and the kernel's export) off the event thread.
 */
public class ExportTask implements Runnable
{
  private Component owner = null;
  private CrlDialog dialog = null;

  public ExportTask( Component owner, CrlDialog dialog )
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  public void run()
  {
    dialog.exportCrl();
  }
}
