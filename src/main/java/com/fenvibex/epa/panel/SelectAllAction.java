/*
 * No-op action bound to select-word and select-line on the CAN field, so those actions select
 * nothing.
 */
package com.fenvibex.epa.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectAllAction extends AbstractAction {
    final CanInputPanel owner;

    SelectAllAction(CanInputPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // NOP - Text should never be selected
    }
}
