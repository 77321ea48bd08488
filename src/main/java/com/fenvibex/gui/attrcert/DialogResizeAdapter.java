/*
 * Forwards a dialog's new width and height to every registered ResizeListener whenever the resized
 * component is a JDialog. Listeners are added with addListener and all removed with
 * clearListeners. A listener that throws is logged, and the remaining listeners still run.
 */
package com.fenvibex.gui.attrcert;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;

import com.fenvibex.log.Logger2;

/**
 * Class DialogResizeAdapter is an event handler that passes the new size of a
 * resized dialog on to the registered resize listeners.
 * 
 */
public class DialogResizeAdapter extends ComponentAdapter {

    /**
     * Because this is a hash set, a listener added twice is only notified once, and the order of
     * notification is unspecified.
     */
    protected Set<ResizeListener> listeners = null;

    public DialogResizeAdapter() {
        super();
        listeners = new HashSet<ResizeListener>(10);
    }

    /**
     * respond to a resize event
     * 
     * @param event
     */
    @Override
    public void componentResized(ComponentEvent event) {

        Logger2.logDebug("componentResized ...");

        Object object = event.getSource();

        // Resize events from any component other than a JDialog are ignored.
        if (object instanceof JDialog) {
            ((JDialog) object).getBounds();
            int width = ((JDialog) object).getWidth();
            int height = ((JDialog) object).getHeight();
            Logger2.logDebug(" component resized to  Width=" + width
                    + " Height=" + height);
            notifyResized(width, height);
        }
    }

    protected synchronized void addListener(ResizeListener listener) {
        this.listeners.add(listener);
    }

    public void notifyResized(int width, int height) {
        Logger2.logDebug(" processing ...");
        // idx only numbers the debug lines, counting from 0.
        int idx = 0;
        for (Object obj : listeners) {
            Logger2.logDebug(idx + ". iter.next() -  "
                    + obj.getClass().getSimpleName());
            // Catching here keeps a failing listener from stopping the ones after it.
            try {
            	((ResizeListener) obj).onResize(width, height);
            } catch(Exception es) {
            	Logger2.logError("update error!");
            	Logger2.logException(es.toString(), es);
            }
            idx++;
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

}
