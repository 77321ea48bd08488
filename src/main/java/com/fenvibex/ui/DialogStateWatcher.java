/*
 * Registers itself on the dialog when constructed. On a resize only a BaseDialog is reported; any
 * other BaseDialog2 is ignored.
 */
package com.fenvibex.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Reports a resized {@link BaseDialog} through its stateChanged.
 */
class DialogStateWatcher extends ComponentAdapter
{
	final BaseDialog2 dialog;

	DialogStateWatcher(BaseDialog2 dialog)
	{
		this.dialog = dialog;
		dialog.addComponentListener(this);
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
		if (dialog instanceof BaseDialog)
		{
			((BaseDialog) dialog).stateChanged();
		}
	}
}
