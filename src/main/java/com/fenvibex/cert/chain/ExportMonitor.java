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
  private Runnable whenDone = null;
  private Thread worker = null;

  /**
   * Runs whenDone on the event thread once the worker has ended.
   */
  protected ExportMonitor( Component owner, Runnable whenDone, Thread worker )
  {
    this.owner = owner;
    this.whenDone = whenDone;
    this.worker = worker;
    setDaemon( true );
  }

  public ExportMonitor( Component owner, final CertificateDetailsDialog dialog, Thread worker )
  {
    this( owner, new Runnable()
    {
      public void run()
      {
        dialog.setEnabled( true );
        dialog.setExportEnabled( true );
      }
    }, worker );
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
    SwingUtilities.invokeLater( whenDone );
  }
}
