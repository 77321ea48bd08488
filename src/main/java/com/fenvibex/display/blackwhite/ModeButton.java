package com.fenvibex.display.blackwhite;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * The button that switches the black and white mode on and off; its selected state is the mode,
 * which the slider panel sets (a click does not flip it, so a click acts as Enter does). While
 * highlighted (it has the keyboard focus) it shows a focus border.
 */
public class ModeButton extends JButton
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
