/*
 * Listener that forwards any event to the owning ScalableDialog's changeContrast method; the event
 * itself is ignored.
 */
package com.fenvibex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContrastAction implements ActionListener {
	final ScalableDialog owner;
	
	ContrastAction(ScalableDialog scalableDialog) {
		owner = scalableDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.changeContrast();	
	}

}
