/*
 * Thread whose run body is empty; its work is wakeAll, which starts the registered Lifecycle, if
 * any, and then wakes every thread waiting on this object. Both methods synchronize on this
 * object.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.wizard.Lifecycle;

// calls the acceptor and wakes up waiting threads
//
public class AcceptThread extends Thread
{
   private Lifecycle acceptor = null;

   final PdfViewerPanel owner;

   public AcceptThread(PdfViewerPanel session)
   {
     super();
     owner = session;
   }

   @Override
   public void run()
   {
    }

   public synchronized void wakeAll()
   {

     owner.model.logDebug(" thread: wakeupAll & notifyAll() ");

     if (null != acceptor)
     {
       owner.model.logDebug(" thread: call accept() ");
       acceptor.start();
     }

     notifyAll();
   }

   public synchronized void setAcceptor(Lifecycle acceptorSession)
   {
      acceptor = acceptorSession;
   }

 }
