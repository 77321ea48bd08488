package com.fenvibex.display.blackwhite;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * The toggle button that switches the black and white mode on and off. While highlighted (it has
 * the keyboard focus) it shows a focus border.
 */
public class ModeButton extends JToggleButton
{
	private static final long serialVersionUID = 1L;

	public ModeButton(Icon icon, String text)
	{
		super(text, icon);
		setFocusPainted(false);
		setHighlighted(false);
	}

	public void setHighlighted(boolean highlighted)
	{
		if (highlighted)
		{
			setBorder(BorderFactory.createLineBorder(UIManager.getColor("Button.focus") != null
					? UIManager.getColor("Button.focus") : java.awt.Color.BLUE));
		}
		else
		{
			setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		}
		setBorderPainted(highlighted);
	}
}
