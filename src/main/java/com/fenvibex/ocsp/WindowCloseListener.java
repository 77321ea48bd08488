package com.fenvibex.ocsp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The dialog does nothing on close itself, so this routes the close button to cancel().
 */
class WindowCloseListener extends WindowAdapter {
   /**
    * the details dialog that receives the cancel action when its window is closed 
    */
	final OcspDetailsDialog ownerDialog;
	
	/**
	 * @param owner the dialog to cancel on close
	 */
	WindowCloseListener(OcspDetailsDialog owner) {
		super();
		this.ownerDialog = owner;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		//fire the cancel operation
		ownerDialog.cancel();
	}
}
