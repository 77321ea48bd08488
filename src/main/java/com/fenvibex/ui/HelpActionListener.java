package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener handles the Help action.<br>
 * 
 */
class HelpActionListener implements ActionListener {

	final ScalableFrame2 dialog;
	
	/**
	 * The constructor saves the reference to the component
	 * of type ScalableFrame2.<br>
	 * @param owner instance of ScalableFrame2.
	 */
	HelpActionListener( ScalableFrame2 owner) {
		// The owner is final, so one listener instance stays bound to a single frame for its whole
		// lifetime.
		this.dialog = owner;
	}
	
	/**
	 * The actionPerformed only logs the Help action.<br>
	 * @param e ActionEvent that gets passed to this method.
	 * This method is performed if the ActionEvent is invoked.
	 */
	public void actionPerformed(ActionEvent e) {
		Logger2.logDebug( "Action  = Help" );
	}
}
