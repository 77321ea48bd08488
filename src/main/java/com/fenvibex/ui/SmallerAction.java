/*
 * Swing action that forwards every event it receives to the owning ScalableDialog's setSmaller
 * method, ignoring the event.
 */
package com.fenvibex.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SmallerAction extends AbstractAction {
	SmallerAction(ScalableDialog dialog) {
		owner = dialog;
	}

	final ScalableDialog owner;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.setSmaller();
	}

}
