/*
 * Routes the dialog's window-close request to disposePreview. PreviewDialog sets
 * DO_NOTHING_ON_CLOSE, so this listener is what releases the preview when the window is closed.
 */
package com.fenvibex.signaturepreview;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PreviewWindowListener extends WindowAdapter {
	final PreviewDialog dialog;
	
	PreviewWindowListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		this.dialog.disposePreview();
	}
}
