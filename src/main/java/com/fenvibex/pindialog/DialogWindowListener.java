package com.fenvibex.pindialog;

import com.fenvibex.logging.Log;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Window callbacks for a PinDialog; they read and write its package-visible fields directly.
 */
class DialogWindowListener extends WindowAdapter {

    /*
     * enclosing PinDialog object
     */
    final PinDialog owner;

    /**
     * constructor ...default scope.
     * 
     * @param owner
     *            PinDialog object
     */
    DialogWindowListener(PinDialog owner) {

	this.owner = owner;

    }// END: constructor

    @Override
    public void windowClosing(WindowEvent e) {

	// release resources ...
	owner.close();

    }// END: windowClosing

    @Override
    public void windowDeactivated(WindowEvent e) {

	// check source
	Component source = e.getComponent();
	if (source instanceof JDialog) {
	    if (Log.isEnabled()) {
		Log.debug("windowDeactivated , frame to front ..." + source.getClass().getSimpleName());
	    }
	    // Only on Windows and only while pinVisible is set: the dialog is brought back to front
	    // once and the flag is cleared, so later deactivations leave it where it is.
	    if (true == owner.resourceManager.isWindows()) {
		if (true == owner.pinVisible) {
		    ((JDialog) source).toFront();
		    owner.pinVisible = false;
		}
	    }
	}// END: if

    }// END: windowDeactivated

    @Override
    public void windowActivated(WindowEvent e) {

	// simulate a press and release of the CTRL key
	try {
	    // A synthetic CTRL press and release is sent on every activation. If the platform refuses
	    // Robot, the AWTException is logged only when logging is enabled.
	    Robot robot = new Robot();
	    robot.keyPress(KeyEvent.VK_CONTROL);
	    robot.keyRelease(KeyEvent.VK_CONTROL);
	} catch (AWTException e1) {
	    if (Log.isEnabled()) {
		Log.error(e1.getLocalizedMessage(), e1);
	    }
	}

    }// END: windowActivated

    @Override
    public void windowOpened(WindowEvent e) {

	// update locking set issue
	owner.updateLockWarning();

	// check source
	Object source = e.getSource();
	if (Log.isEnabled()) {

	    Log.debug("windowOpened ... Source - " + source.getClass().getName());

	}// END: if

	// The old pin field gets the focus request first, then the dialog is brought to front and
	// field 0 is validated.
	if (null != owner.oldPinField) {
	    owner.oldPinField.requestFocusInWindow();
	}// END: if

	if (source instanceof JDialog) {
	    ((JDialog) source).toFront();
	    owner.validateField(0);
	}// END: if

    }// END: windowOpened

}// END: class DialogWindowListener
