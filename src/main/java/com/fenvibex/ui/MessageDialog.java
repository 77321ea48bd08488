package com.fenvibex.ui;

import javax.swing.JOptionPane;

/**
 * Option pane of the message, confirm and choice dialogs. With auto focus off, showing the
 * dialog does not move the focus to the initial value (the default button).
 */
public class MessageDialog extends JOptionPane
{
	private boolean autoFocus = true;

	public MessageDialog()
	{
		super();
	}

	public void setAutoFocus(boolean autoFocus)
	{
		this.autoFocus = autoFocus;
	}

	public boolean isAutoFocus()
	{
		return autoFocus;
	}

	@Override
	public void selectInitialValue()
	{
		if (autoFocus)
		{
			super.selectInitialValue();
		}
	}
}
