package com.fenvibex.gui.details;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.fenvibex.logging.Log;

/**
 * Keeps the focus on the sign button of the panel and clears the default button of its root pane,
 * so that Enter does not fire another button.
 */
class SignFocusListener implements FocusListener {

    private final SignPanel parent;

    SignFocusListener(SignPanel parent) {
        this.parent = parent;
    }

    public void focusGained(FocusEvent e) {
        Log.debug("Button sign - focusGained  ...");
        parent.signButton.requestFocus(false);
        parent.getRootPane().setDefaultButton(null);
    }

    public void focusLost(FocusEvent e) {
    }
}
