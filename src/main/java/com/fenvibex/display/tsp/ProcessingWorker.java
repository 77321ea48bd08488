package com.fenvibex.display.tsp;

import com.fenvibex.logging.Log;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs on the ProcessingDialog's own thread and waits until showResult has built the window on the event dispatch
 * thread; a failure there is logged.
 */
class ProcessingWorker implements Runnable {

    private final ProcessingDialog owner;

    ProcessingWorker(ProcessingDialog owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    owner.showResult();
                }
            });
        } catch (InterruptedException e) {
            Log.error(e.toString(), e);
        } catch (InvocationTargetException e) {
            Log.error(e.toString(), e);
        }
    }
}
