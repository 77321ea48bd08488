/*
 * Waits on its own thread for a display-data thread to end, then re-enables the data panel's view
 * and calls the tray's setBusy with true; the controller's displayFile starts one per displayed
 * file.
 */
package com.fenvibex.batch.signature;

import com.fenvibex.logging.Log;
import com.fenvibex.semk.TrayActions;

public class CompletionWaiter extends Thread {
    private Thread watchedThread = null;
    private SignatureDataPanel resultHolder = null;
    final BatchSignatureController owner;

    public CompletionWaiter(BatchSignatureController owner, SignatureDataPanel resultHolder, Thread watchedThread) {
        super();
        this.owner = owner;
        this.watchedThread = watchedThread;
        this.resultHolder = resultHolder;
    } // end of CompletionWaiter

    @Override
    public void run() {
        while (watchedThread.isAlive()) {
            try {
                // Polls every 200 ms; an interrupt is only logged and the loop keeps polling, so
                // this waiter ends only when the watched thread does.
                Thread.sleep(200);
            }
            catch (InterruptedException e) {
                Log.error(e.toString(),e);
            }
        }
        resultHolder.setViewEnabled(true);
        TrayActions.getInstance().setBusy(true);
    } // end of run ()

} // end of CompletionWaiter
