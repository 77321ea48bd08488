package com.fenvibex.res;

import javax.swing.JWindow;

/**
 * The window that shows the viewer's help; the menu factory closes it with dispose().
 */
public class HelpWindow extends JWindow
{
	private static final long serialVersionUID = 1L;
}
