/*
 * Polls a watched thread every 200 ms until it ends. It then re-enables the dialog's data view
 * button through setCloseEnabled(true) and calls setBusy(true) on the TrayActions singleton.
 */
package com.fenvibex.gui.verification;

import com.fenvibex.logging.Log;
import com.fenvibex.semk.TrayActions;

public class ThreadWatcher extends Thread {

    private Thread watched = null;
    private VerifyDialog owner = null;

    final VerifyDialog dialog;

    public ThreadWatcher(VerifyDialog parent, VerifyDialog caller, Thread watcher) {
        super();
        this.dialog = parent;
        this.watched = watcher;
        this.owner = caller;
    }

    @Override
    public void run() {
        while (true == watched.isAlive()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and polling continues.
                Log.error(e.toString(), e);
            }
        }
        owner.setCloseEnabled(true);
        TrayActions actions = TrayActions.getInstance();
        actions.setBusy(true);
    }
}
