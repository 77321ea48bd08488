package com.fenvibex.pin.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * In PIN pad mode the entry comes from the on-screen pad only: typed characters are dropped.
 */
class PinPadKeyListener extends KeyAdapter
{
	final PinQueryDialog dialog;

	PinPadKeyListener(PinQueryDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void keyTyped(KeyEvent event)
	{
		if (dialog.isPinPadMode() && event.getKeyChar() != KeyEvent.VK_ENTER)
		{
			event.consume();
		}
	}
}
