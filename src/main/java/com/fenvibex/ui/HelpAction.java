/*
 * Listener that ScalableDialog.createRootPane binds to F1; on any event it only writes a debug log
 * entry.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpAction implements ActionListener {
	HelpAction(ScalableDialog dialog) {
		owner = dialog;
	}

	final ScalableDialog owner;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Logger2.logDebug("Action  = Help");
	}

}
