package com.fenvibex.pin.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * After each key in the input field the dialog updates its OK button.
 */
class PinKeyListener extends KeyAdapter
{
	final PinQueryDialog dialog;

	PinKeyListener(PinQueryDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent event)
	{
		dialog.updateOk();
	}
}
