/*
 * Window listener that AboutDialog adds only when a sessionId is set; closing the window runs the
 * dialog's initialize.
 */
package com.fenvibex.aboutdialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SessionWindowListener extends WindowAdapter {
	
	final AboutDialog dialog;
	
	SessionWindowListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.initialize();
	}
}
