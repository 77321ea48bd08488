/*
 * Contract shared by ScalableDialog and ScalableFrame2: three scaling and contrast operations,
 * plus constants for the key prefixes and the F1 help and Escape close keystrokes.
 */
package com.fenvibex.ui;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public interface ScalableWindow2 {

	public void setBigger();
	public void setSmaller();
	public void changeContrast();
	
	/**
	 * Holds the string "ctrl+", and the next constant holds "ctrl-"; both are typed as Object.
	 */
	public static final Object ctrlPlusPrefix = createCtrlPlusPrefix(); 
	public static final  Object ctrlMinusPrefix = createCtrlMinusPrefix();
	public static final KeyStroke helpKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
	public static final KeyStroke closeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

	public static Object createCtrlPlusPrefix() 
	{
	return "ctrl+";
	}

	public static Object createCtrlMinusPrefix() 
	{
	return "ctrl-";
	}

}
