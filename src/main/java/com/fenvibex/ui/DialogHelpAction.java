package com.fenvibex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.fenvibex.logging.Log;

/**
 * F1 in a dialog; the dialogs have no help page of their own, so the key is only logged.
 */
class DialogHelpAction implements ActionListener
{
	final BaseDialog2 dialog;

	DialogHelpAction(BaseDialog2 dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		Log.debug("Action = Help");
	}
}
