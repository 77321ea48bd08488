/*
 * Shows the message in a JOptionPane inside a dialog owned by a new frame, while a one-second
 * Swing timer rewrites the count, then maps the value the pane holds to an option code.
 */
package com.fenvibex.display.dialog;

import com.fenvibex.logging.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Modal OK/Cancel dialog of MainDialog that closes itself after DialogStyle.DEFAULT_LIMIT seconds,
 * showing the seconds left after the message. showDialog returns JOptionPane.OK_OPTION,
 * CANCEL_OPTION, or NO_OPTION when the time ran out or the window was closed.
 */
class TimerDialog {

	private final MainDialog owner;
	private JDialog dialog = null;
	private Timer timer = null;
	private int secondsLeft = DialogStyle.DEFAULT_LIMIT;

	TimerDialog(MainDialog owner) {
		this.owner = owner;
	}

	int showDialog() {
		MessageResources messages = owner.getMessages();
		final String text = owner.buildMessage();
		String ok = messages.getMessage("ID_TXT_OK");
		String cancel = messages.getMessage("ID_TXT_CANCEL");
		String[] buttons = { ok, cancel };

		final JOptionPane pane = new JOptionPane(text + " (" + secondsLeft + ")", JOptionPane.QUESTION_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, owner.getIcon(), buttons, ok);
		dialog = pane.createDialog(new JFrame(), messages.getMessage("ID_TXT_OLSC"));
		dialog.setAlwaysOnTop(true);

		timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				secondsLeft--;
				if (secondsLeft <= 0) {
					Log.debug("time is up");
					timer.stop();
					// Hiding the modal dialog ends the blocking setVisible(true) below; the pane
					// then holds no label, so showDialog returns NO_OPTION.
					dialog.setVisible(false);
				} else {
					pane.setMessage(text + " (" + secondsLeft + ")");
				}
			}
		});
		timer.start();
		// Blocks until a button, the close box or the timer hides the dialog; the timer ticks on
		// the event thread meanwhile.
		dialog.setVisible(true);
		timer.stop();

		Object value = pane.getValue();
		// Comparing from the label side keeps a null value safe.
		if (ok.equals(value)) {
			return JOptionPane.OK_OPTION;
		} else if (cancel.equals(value)) {
			return JOptionPane.CANCEL_OPTION;
		}
		return JOptionPane.NO_OPTION;
	}

	void close() {
		if (null != timer) {
			timer.stop();
		}
		if (null != dialog) {
			// Also disposes the frame created in showDialog.
			dialog.getOwner().dispose();
			dialog.dispose();
		}
	}
}
