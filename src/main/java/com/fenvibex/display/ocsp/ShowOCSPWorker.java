package com.fenvibex.display.ocsp;

import com.fenvibex.logging.Log;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs on the ShowOCSP's own thread and waits until showOCSPInfo has built the window on the event dispatch
 * thread; a failure there is logged.
 */
class ShowOCSPWorker implements Runnable {

    private final ShowOCSP owner;

    ShowOCSPWorker(ShowOCSP owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    owner.showOCSPInfo();
                }
            });
        } catch (InterruptedException e) {
            Log.error(e.toString(), e);
        } catch (InvocationTargetException e) {
            Log.error(e.toString(), e);
        }
    }
}
