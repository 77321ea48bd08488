package com.fenvibex.certchooser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hands the close box of the attribute certificate dialog to the dialog's onClose, which cancels
 * the selection (the dialog's own close operation does nothing).
 */
class WindowCloser extends WindowAdapter {
	final ChooserDialog dialog;

	WindowCloser(ChooserDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent windowEvent) {
		dialog.onClose();
	}
}
