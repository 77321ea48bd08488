package com.fenvibex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener switches the contrast of the window.<br>
 * 
 */
class ContrastActionListener implements ActionListener {

	final ScalableFrame2 dialog;
	
	/**
	 * The constructor saves the reference to the component
	 * of type ScalableFrame2, so the actions of this listener
	 * can be delegated.<br>
	 * @param owner instance of ScalableFrame2.
	 */
	ContrastActionListener( ScalableFrame2 owner) {
		this.dialog = owner;
	}
	
	/**
	 * The actionPerformed change the color scheme of the window.<br>
	 * @param e ActionEvent that gets passed to this method.
	 * This method is performed if the ActionEvent is invoked.
	 */
	public void actionPerformed(ActionEvent e) {
		// All contrast handling lives in the owning frame. This listener only forwards the event
		// and ignores its source and command.
		this.dialog.changeContrast();
	}
}
