/*
 * Registers itself on the frame when constructed. Iconifying and restoring both call the same
 * stateChanged hook, so the hook alone cannot tell which happened.
 */
package com.fenvibex.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Reports an iconified or restored frame through its stateChanged.
 */
class FrameWindowListener extends WindowAdapter
{
	final BaseFrame frame;

	FrameWindowListener(BaseFrame frame)
	{
		this.frame = frame;
		frame.addWindowListener(this);
	}

	@Override
	public void windowIconified(WindowEvent e)
	{
		frame.stateChanged();
	}

	@Override
	public void windowDeiconified(WindowEvent e)
	{
		frame.stateChanged();
	}
}
