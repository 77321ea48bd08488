package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is a default implementation of the event host for
 * closing dialogs in the application.<br>
 * 
 */
class CloseActionListener implements ActionListener {

	final ScalableFrame2 dialog;
	
	/**
	 * The constructor saves the reference to the component
	 * of type ScalableFrame2, so the actions of this listener
	 * can be delegated.<br>
	 * @param owner instance of ScalableFrame2.
	 */
	CloseActionListener( ScalableFrame2 owner) {
		this.dialog = owner;
	}
	
	/**
	 * This method restores the default settings of the environment
	 * and closes the dialog.<br>
	 * @param e the ActionEvent object.
	 */
	public void actionPerformed(ActionEvent e) {
		Logger2.logDebug( "Action = Close" );
		// Defaults are restored before closing, so they are already reset even when closeDialog
		// throws.
		SignEnvironment.getInstance().restoreDefaults();
		// A failure of closeDialog is only logged, so no exception reaches the Swing event thread.
		try {
			this.dialog.closeDialog();
		}
		catch( Exception ex )
		{
			Logger2.logException( ex.toString(), ex );
		}
	}
}
