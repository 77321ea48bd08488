package com.fenvibex.certchooser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The chooser dialog does nothing on close by itself; its close box reaches onClose through here.
 */
class WindowCloser extends WindowAdapter
{
	final ChooserDialog dialog;

	WindowCloser(ChooserDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.onClose();
	}
}
