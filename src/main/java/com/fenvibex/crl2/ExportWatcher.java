package com.fenvibex.crl2;

import java.awt.Component;

import com.fenvibex.cert.chain.ExportMonitor;

/**
 * Waits for the CRL export to end and enables the dialog again.
 */
public class ExportWatcher extends ExportMonitor
{
  public ExportWatcher( Component owner, final CrlDialog dialog, Thread worker )
  {
    super( owner, new Runnable()
    {
      public void run()
      {
        dialog.setEnabled( true );
      }
    }, worker );
  }
}
