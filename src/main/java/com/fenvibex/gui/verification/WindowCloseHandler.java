package com.fenvibex.gui.verification;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the details dialog's window asks the dialog to close (it refuses while data is shown).
 */
public class WindowCloseHandler extends WindowAdapter {

	private VerifyDialog dialog = null;

	public WindowCloseHandler(VerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		dialog.requestClose();
	}
}
