package com.fenvibex.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Brings the frame to the front when it is clicked.
 */
class FrameMouseListener extends MouseAdapter
{
	final BaseFrame frame;

	FrameMouseListener(BaseFrame frame)
	{
		this.frame = frame;
		frame.addMouseListener(this);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		frame.toFront();
	}
}
