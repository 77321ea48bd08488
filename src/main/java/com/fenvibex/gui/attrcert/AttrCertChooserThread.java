/*
 * Runs on a worker thread and hands a ShowAttrCertsTask to the Swing event dispatch thread,
 * blocking until the listener's attribute certificates have been shown; interruption or an
 * exception thrown inside the task is only logged.
 */
package com.fenvibex.gui.attrcert;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import com.fenvibex.log.Logger2;

/**
 * Runs the attribute certificate chooser on the event dispatch thread
 * and waits for it to finish.
 */
public class AttrCertChooserThread implements Runnable {
    /**
     * ShowAttrCertsTask reads this field directly.
     */
    AttrCertActionListener listener;
    final AttrCertActionListener outer;

    public AttrCertChooserThread(
            AttrCertActionListener outer,
            AttrCertActionListener l) {
        super();
        this.outer = outer;
        listener = l;
    }

    public void run() {
        try {
            // invokeAndWait throws an Error if called from the event dispatch thread itself, so
            // run must execute on a separate thread.
            SwingUtilities.invokeAndWait(new ShowAttrCertsTask(this));
        } catch (InterruptedException ie) {
            Logger2.logException(ie.toString(), ie);
        } catch (InvocationTargetException iv) {
            Logger2.logException(iv.toString(), iv);
        }
    }
}
