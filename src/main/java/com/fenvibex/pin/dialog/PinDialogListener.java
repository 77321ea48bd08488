package com.fenvibex.pin.dialog;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

/**
 * Passes the PIN dialog's window events to its PinDialog. Closing the window cancels the PIN;
 * opening it notifies the dialog and then starts the controller; on Windows, a dialog that loses
 * activation is brought back to the front. Activation also sends a synthetic Control press and
 * release through Robot.
 */
class PinDialogListener extends WindowAdapter
{
	final PinDialog owner;

	PinDialogListener(PinDialog owner)
	{
		this.owner = owner;
	}

	public void windowClosing(WindowEvent we)
	{
		Log.debug("------------ CsiqPinQueryDialogwindowClosing -------------");
		owner.cancelPin();
	}

	public void windowDeactivated(WindowEvent we)
	{
		Component c = we.getComponent();
		if (c instanceof JDialog)
		{
			if (Log.isDebugEnabled())
				Log.debug("windowDeactivated , frame to front ..."
						+ c.getClass().getSimpleName());
			if (true == SwingUiHelper.getInstance().isWindows())
			{
				((JDialog) c).toFront();
			}
		}
	}

	public void windowActivated(WindowEvent we)
	{
		Log.info("*** Window Pin Entry is active ***");
		Robot r;
		try
		{
			// If the platform refuses to create a Robot, the AWTException is dropped and no key
			// event is sent.
			r = new Robot();
			r.keyPress(KeyEvent.VK_CONTROL);
			r.keyRelease(KeyEvent.VK_CONTROL);
		}
		catch (AWTException e)
		{
		}

	}

	public void windowOpened(WindowEvent we)
	{
		owner.pinDialog.onWindowOpened();
		Object src = we.getSource();
		Log.debug("windowOpened ... Source - " + src.getClass().getName());
		// The controller starts after onWindowOpened, so its timeout begins only once the window
		// is open.
		owner.pinController.start();
	}
}
