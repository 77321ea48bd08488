package com.fenvibex.pdf.viewer;

import com.fenvibex.wizard.Lifecycle;

/**
 * Thread for the internal application pdf viewer
 */
public class WakeupThread extends Thread {

  /**
   * Event listener for the viewer
   */
  private Lifecycle listener = null;


  /**
   * The parent viewer panel
   */
  final PdfViewerPanel viewer;


  public WakeupThread(final PdfViewerPanel parenPanel) {
    super();

    viewer = parenPanel;
  }

  /**
   * Notifies the listener, if one was set, and
   * wakes up all threads waiting on this object
   */
  public synchronized void wakeup() {

    // The listener runs on the calling thread while this monitor is held, and waiting threads are
    // only notified after it returns.
    viewer.model.logDebug(" thread: wakeupAll & notifyAll() ");

    // if a listener was added
    if (null != listener) {
      viewer.model.logDebug(" thread: call accept() ");
      // notify this
      listener.start();
    }
    notifyAll();
  }

  /**
   * Sets the listener for the viewer
   * @param newListener
   */
  public synchronized void setListener(Lifecycle newListener) {
    listener = newListener;
  }

  /**
   * Starting this thread ends it at once; callers wait and notify on the object itself, not on the
   * running thread.
   */
  @Override
  public void run() {
    // does no work of its own, the object is used as a monitor
  }
}
