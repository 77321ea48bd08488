package com.fenvibex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.fenvibex.logging.Log;

/**
 * F1 in a frame; the frames have no help page of their own, so the key is only logged.
 */
class FrameHelpAction implements ActionListener
{
	final BaseFrame frame;

	FrameHelpAction(BaseFrame frame)
	{
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e)
	{
		Log.debug("Action = Help");
	}
}
