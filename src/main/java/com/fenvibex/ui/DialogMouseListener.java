package com.fenvibex.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Brings the dialog to the front when it is clicked.
 */
class DialogMouseListener extends MouseAdapter
{
	final BaseDialog2 dialog;

	DialogMouseListener(BaseDialog2 dialog)
	{
		this.dialog = dialog;
		dialog.addMouseListener(this);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		dialog.toFront();
	}
}
