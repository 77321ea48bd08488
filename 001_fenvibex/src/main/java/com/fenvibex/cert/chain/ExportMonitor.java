package com.fenvibex.cert.chain;

import java.awt.Component;

import javax.swing.SwingUtilities;

import com.fenvibex.logging.Log;

/**
 * Waits for the export of the details dialog to end and enables the dialog and its export again.
 */
public class ExportMonitor extends Thread
{
  private Component owner = null;
  private CertificateDetailsDialog dialog = null;
  private Thread worker = null;

  public ExportMonitor( Component owner, CertificateDetailsDialog dialog, Thread worker )
  {
    this.owner = owner;
    this.dialog = dialog;
    this.worker = worker;
    setDaemon( true );
  }

  public void run()
  {
    try
    {
      worker.join();
    }
    catch( InterruptedException e )
    {
      Log.error( e.toString() );
    }
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        dialog.setEnabled( true );
        dialog.setExportEnabled( true );
      }
    } );
  }
}
