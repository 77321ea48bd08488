package com.fenvibex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Escape in a dialog: does what the window's close button does, so the dialog's own window
 * listener decides how it closes.
 */
class DialogCloseAction implements ActionListener
{
	final BaseDialog2 dialog;

	DialogCloseAction(BaseDialog2 dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
	}
}
