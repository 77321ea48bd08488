/*
 * Swing action that forwards any triggering event to the owning ScalableDialog's setBigger method;
 * the event itself is ignored.
 */
package com.fenvibex.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BiggerAction extends AbstractAction {
	BiggerAction(ScalableDialog scalableDialog) {
		super();
		owner = scalableDialog;
	}

	final ScalableDialog owner;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.setBigger();
	}

}
