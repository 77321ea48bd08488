package com.fenvibex.gui.verification;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the summary dialog's window closes the dialog (and releases the session).
 */
public class WindowCloseListener extends WindowAdapter {

	private SignatureVerificationDialog dialog = null;

	public WindowCloseListener(SignatureVerificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		dialog.closeDialog();
	}
}
