/*
 * Makes the close button end a message dialog by disposing the dialog and then its owner window.
 */
package com.fenvibex.semk;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class DialogWindowListener extends WindowAdapter {

	final MessageDialog dialog;

	DialogWindowListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		Component c = e.getComponent();
		// Only JDialog sources are handled; the owner disposed next is the parent frame
		// MessageDialog creates.
		if (c instanceof JDialog) {
			JDialog d = (JDialog) c;
			d.dispose();
			d.getOwner().dispose();
		}
	}
}
