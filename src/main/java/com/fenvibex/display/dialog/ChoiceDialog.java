package com.fenvibex.display.dialog;

import com.fenvibex.logging.Log;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Modal message dialog of MainDialog with one button per label. showDialog returns the label of
 * the pressed button, or null when the window was closed without one.
 */
class ChoiceDialog {

	private final MainDialog owner;
	private JDialog dialog = null;

	ChoiceDialog(MainDialog owner) {
		this.owner = owner;
	}

	/**
	 * The title is the product name, followed by the text of the title ID when the message names
	 * one. The first label is the initial selection.
	 */
	String showDialog(String[] buttons) {
		MessageResources messages = owner.getMessages();
		String title = messages.getMessage("ID_TXT_OLSC");
		if (null != owner.getTitle()) {
			String detailedTitle = messages.getMessage(owner.getTitle());
			if (detailedTitle.length() > 0) {
				title += " - " + detailedTitle;
			}
		}

		JOptionPane pane = new JOptionPane(owner.buildMessage(), JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION,
				owner.getIcon(), buttons, buttons[0]);
		// A frame of its own owns the dialog; close() disposes both.
		dialog = pane.createDialog(new JFrame(), title);
		dialog.setAlwaysOnTop(true);
		Log.debug("going to show the dialog ...");
		dialog.setVisible(true);

		Object value = pane.getValue();
		if (value instanceof String) {
			return (String) value;
		}
		return null;
	}

	void close() {
		if (null != dialog) {
			dialog.getOwner().dispose();
			dialog.dispose();
		}
	}
}
