package com.fenvibex.ui;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * <p>Instances of adjustable are apaptable conccerning it appearance.
 * In this application adjustability means changing font size and making the user interface high contrast</p>
 */
public interface Adjustable
{
	/** Change the font size smaller */
	void setSmaller ();
	/** Change the font size bigger*/
	void setBigger();
	/** Switch the contrast mode */
	void changeContrast();
	/**
	 * Interface fields are implicitly public static final, so these keys and prefixes are shared
	 * constants. F1 and Escape carry no modifiers.
	 */
	KeyStroke helpKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
	KeyStroke closeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	Object ctrlPlusPrefix = initCtrlPlusPrefix();
	Object ctrlMinusPrefix = initCtrlMinusPrefix();

	static Object initCtrlPlusPrefix()
	{
		return "ctrl+";
	}

	static Object initCtrlMinusPrefix()
	{
		return "ctrl-";
	}

}
