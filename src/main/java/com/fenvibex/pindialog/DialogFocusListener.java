package com.fenvibex.pindialog;

import com.fenvibex.logging.Log;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JDialog;

class DialogFocusListener implements WindowFocusListener {

    /*
     * reference to enclosing PinDialog object.
     */
    final PinDialog owner;

    /**
     * constructor ...
     * 
     * @param owner
     *            outer class i.e. PinDialog object
     */
    DialogFocusListener(PinDialog owner) {
	this.owner = owner;

    }// END: constructor

    @Override
    public void windowGainedFocus(WindowEvent e) {

	if (Log.isEnabled()) {
	    Log.debug("focusGained " + e.getComponent());
	}
	((JDialog) e.getComponent()).toFront();
	Log.debug("going to check keys ");
	owner.updateLockWarning();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {

	if (Log.isEnabled()) {
	    Log.debug("focusLost " + e.getComponent());
	}

    }// END: windowLostFocus

}// END: class DialogFocusListener
