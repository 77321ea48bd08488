package com.fenvibex.crl2;

import java.awt.Component;

import javax.swing.SwingUtilities;

import com.fenvibex.logging.Log;

/**
 * Waits for the CRL export to end and enables the dialog again.
 */
public class ExportWatcher extends Thread
{
  private Component owner = null;
  private CrlDialog dialog = null;
  private Thread worker = null;

  public ExportWatcher( Component owner, CrlDialog dialog, Thread worker )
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
      }
    } );
  }
}
