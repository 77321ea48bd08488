/*
 * Logs focus changes on a message dialog and raises the dialog to the front whenever it gains
 * focus.
 */
package com.fenvibex.semk;

import com.fenvibex.logging.Log;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

class DialogFocusListener implements FocusListener {

	final MessageDialog dialog;

	DialogFocusListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public void focusGained(FocusEvent e) {
		if (Log.isLogEnabled()) {
			Log.info("focusGained ");
		}
		// The cast holds because MessageDialog.show attaches this listener only to its JDialog.
		JDialog mine = (JDialog) e.getComponent();
		mine.toFront();
	}

	public void focusLost(FocusEvent e) {
		if (Log.isLogEnabled()) {
			Log.info("focusLost ");
		}
	}
}
