package com.fenvibex.gui.sign;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.fenvibex.log.Logger2;

/**
 * Class SignButtonFocusListener is a focus listener for the sign button of the parent
 * that keeps the focus on the sign button and clears the default button of the root pane.
 *
 * 
 */
class SignButtonFocusListener implements FocusListener {

    /**
     * A reference to the parent panel.
     */
    final SignPanel parent;

    /**
     * Create a new instance of class SignButtonFocusListener with the specified
     * panel reference.
     *
     * @param parent
     */
    SignButtonFocusListener(final SignPanel parent) {

        super();
        this.parent = parent;

    }

    public void focusGained(FocusEvent e) {

        Logger2.logDebug("Button sign - focusGained  ...");
        // Focus is requested again as permanent, and the root pane's default button is cleared so
        // Enter does not fire a different default button. The panel must already sit in a root
        // pane, or getRootPane returns null.
        this.parent.signButton.requestFocus(false);
        parent.getRootPane().setDefaultButton(null);

    }

    public void focusLost(FocusEvent e) {
    }

}
