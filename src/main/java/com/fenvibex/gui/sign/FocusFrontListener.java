/*
 * Brings the dialog's frame to the front the first time it gains focus, then clears the dialog's
 * shared firstFocus flag so that later focus gains only log.
 */
package com.fenvibex.gui.sign;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

import com.fenvibex.log.Logger2;

class FocusFrontListener implements WindowFocusListener {
	
	final SignRequestDialog dialog;
	
	FocusFrontListener(SignRequestDialog dialog){
		this.dialog = dialog;
	}

	public void windowLostFocus(WindowEvent e){
		Logger2.logDebug("processing  ...");
	}

	public void windowGainedFocus(WindowEvent e){

		Logger2.logDebug("processing ...");
		
		JFrame fr = (JFrame) e.getComponent();
		
		if(true == dialog.firstFocus){
			Logger2.logDebug("make toFront()  ...");
			fr.toFront();
			dialog.firstFocus = false;
		}
	}
}
