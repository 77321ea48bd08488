/*
 * Password field for the CAN that answers paste with the look-and-feel error feedback. It ignores
 * every mouse-motion listener, including any that the field's UI would install.
 */
package com.fenvibex.epa.panel;

import java.awt.event.MouseMotionListener;

import javax.swing.JPasswordField;
import javax.swing.UIManager;

class CanPasswordField extends JPasswordField {

    final CanInputPanel owner;

    CanPasswordField(CanInputPanel owner, int columns) {
        super(columns);
        this.owner = owner;
    }

    @Override
    public void paste() {
        UIManager.getLookAndFeel().provideErrorFeedback(this);
    }

    @Override
    public void addMouseMotionListener(MouseMotionListener l) {
        // NOP
    }
}
