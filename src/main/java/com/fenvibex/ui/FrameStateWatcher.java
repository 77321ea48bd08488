/*
 * Registers itself on the frame when constructed, so no separate add call is needed; every resize
 * then calls the frame's stateChanged hook.
 */
package com.fenvibex.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Reports a resized frame through its stateChanged.
 */
class FrameStateWatcher extends ComponentAdapter
{
	final BaseFrame frame;

	FrameStateWatcher(BaseFrame frame)
	{
		this.frame = frame;
		frame.addComponentListener(this);
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
		frame.stateChanged();
	}
}
