/*
 * Gives the CAN field keyboard focus whenever it is added to a visible ancestor hierarchy, so the
 * field is focused when its page appears; moves and removals are ignored.
 */
package com.fenvibex.epa.panel;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class FocusOnAncestorListener implements AncestorListener {

    final CanInputPanel owner;

    FocusOnAncestorListener(CanInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void ancestorAdded(AncestorEvent event) {
        owner.canField.requestFocusInWindow();
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
        // NOP
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
        // NOP
    }
}
