/*
 * Keeps a dialog in front: when the watched component gains focus, it is cast to JDialog and
 * raised with toFront, so the component must be a JDialog or the cast fails. Focus gains and
 * losses are logged when logging is on.
 */
package com.fenvibex.semk;

import com.fenvibex.logging.Log;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

class DialogFocusListener2 implements FocusListener {

    final SecurePinDialog dialog;

    DialogFocusListener2(SecurePinDialog dialog) {
        this.dialog = dialog;
    }

    public void focusGained(FocusEvent focusevent) {
        if (Log.isLoggingEnabled()) {
            Log.info("focusGained " + focusevent.getComponent());
        }
        ((JDialog) focusevent.getComponent()).toFront();
    }

    public void focusLost(FocusEvent focusevent) {
        if (Log.isLoggingEnabled()) {
            Log.info("focusLost " + focusevent.getComponent());
        }
    }
}
