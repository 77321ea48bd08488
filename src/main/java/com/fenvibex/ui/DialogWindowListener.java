package com.fenvibex.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Calls the dialog's onOpen when it is shown for the first time.
 */
class DialogWindowListener extends WindowAdapter
{
	final BaseDialog2 dialog;

	DialogWindowListener(BaseDialog2 dialog)
	{
		this.dialog = dialog;
		dialog.addWindowListener(this);
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
		dialog.onOpen();
	}
}
