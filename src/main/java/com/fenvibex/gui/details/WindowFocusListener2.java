/*
 * Brings the dialog to the front on its first focus gain, then clears the dialog's shared active
 * flag so that later focus gains only log.
 */
package com.fenvibex.gui.details;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

import com.fenvibex.logging.Log;

/**
 * Brings the sign request dialog to the front on its first focus gain only.
 */
class WindowFocusListener2 implements WindowFocusListener {

    private final SignRequestDialog dialog;

    WindowFocusListener2(SignRequestDialog dialog) {
        this.dialog = dialog;
    }

    public void windowGainedFocus(WindowEvent e) {
        Log.debug("focusGained " + e.getComponent());
        JFrame frame = (JFrame) e.getComponent();
        // The flag starts true in the dialog, so toFront() runs only once, and nothing in this
        // listener sets it back.
        if (true == dialog.active) {
            frame.toFront();
            dialog.active = false;
        }
    }

    public void windowLostFocus(WindowEvent e) {
        Log.debug("focusLost " + e.getComponent());
    }
}
