package com.fenvibex.pdf.viewer;

import java.awt.Cursor;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.semk.TrayActions;

/**
 * Watches a verify client thread and restores the menu bar
 * according to the original state when
 * the thread will be finished
 */
public class CompletionWatcher extends Thread {

  /**
   * <code>Thread</code> to watch
   */
  private Thread worker = null;

  /**
   * Jxml viewer object required for  tool bar
   */
  private PdfViewerPanel viewer = null;

  /**
   * The request processor which started this watcher
   */
  final DocumentRequests requests;

  public CompletionWatcher(DocumentRequests requests, final PdfViewerPanel panel,
                           Thread thread) {
    this.requests = requests;
    worker = thread;
    viewer = panel;
  }

  @Override
  public void run() {

    // Polls every 200 ms; an interrupt is reported but does not end the wait, only the worker's
    // end does.
    while (worker.isAlive()) {

      try {
        Thread.sleep(200);
      }
      catch (InterruptedException e) {
        ErrorHandler2.getInstance().report(e, requests.dataKey,
                ErrorHandler2.LEVEL_ERROR);
      }
    }

    // Runs on this watcher thread, once, after the worker has ended.
    viewer.restoreMenuBar();

    viewer.updateButtons();

    viewer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    // after all tasks are done, the tray state is updated
    TrayActions.getInstance().setBusy(true);

  }
}
