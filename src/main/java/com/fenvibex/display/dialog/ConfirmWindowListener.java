/*
 * Ties the countdown to the confirm dialog's window: the timer starts when the window first opens,
 * and a close request stops it and reports cancel to the host.
 */
package com.fenvibex.display.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.fenvibex.log.Logger2;

class ConfirmWindowListener
extends WindowAdapter
{
	final ConfirmDialog owner;

	ConfirmWindowListener( final ConfirmDialog parent )
	{
		owner = parent;
	}

	public void
	windowClosing( WindowEvent wEvt )
	{
		owner.timer.stop();

		owner.host.sendCancel();
	}

	public void
	windowOpened( WindowEvent wEvent )
	{
		Logger2.logDebug( "going to start timer ..." );
		owner.timer.start();
	}
}
