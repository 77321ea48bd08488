/*
 * Listener for the close key that restores the saved UI defaults and then asks the owning dialog
 * to close.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction implements ActionListener {
	CloseAction(ScalableDialog scalableDialog) {
		owner = scalableDialog;
	}

	final ScalableDialog owner;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Logger2.logDebug("Action = Close");
		// Defaults are restored first, so they are reset even if closing fails; exceptions from
		// closeDialog are logged and not rethrown.
		SignEnvironment.getInstance().restoreDefaults();
		try {
			owner.closeDialog();
		} catch (Exception e1) {
			Logger2.logException(e1.toString(), e1);
		}
	}

}
