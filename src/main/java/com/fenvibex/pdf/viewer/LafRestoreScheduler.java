/*
 * Runnable that, from whatever thread runs it, queues a LafRestoreTask on the Swing event thread;
 * that task reaches the menu bar through this object's owner.
 */
package com.fenvibex.pdf.viewer;

import javax.swing.SwingUtilities;

import com.fenvibex.log.Logger2;

// revalidate menubar by the SwingUtilities.invokeLater()

class LafRestoreScheduler implements Runnable
{

     final PdfViewerPanel owner;

     LafRestoreScheduler(PdfViewerPanel session)
     {

      owner = session;
     }

     public void run()
     {

        Logger2.logDebug("process with invokeLater ...");
        SwingUtilities.invokeLater( new LafRestoreTask(this));
    }

}
