package com.fenvibex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escape in a frame: closes it through its closeDialog.
 */
class FrameCloseAction implements ActionListener
{
	final BaseFrame frame;

	FrameCloseAction(BaseFrame frame)
	{
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e)
	{
		frame.closeDialog();
	}
}
