package com.fenvibex.display.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import com.fenvibex.log.Logger2;

/**
 * The countdown of a ConfirmDialog: once a second the seconds left are shown after the message;
 * when none are left the dialog is cancelled and disposed. stop() halts it (a value was chosen, or
 * the window is being closed), start() goes on from where it stood.
 */
public class
CountdownTimer
{
	private final ConfirmDialog owner;
	private final Timer timer;
	private int secondsLeft = 0;

	CountdownTimer( final ConfirmDialog dialog )
	{
		owner = dialog;
		secondsLeft = owner.getTimeout();
		timer = new Timer( 1000, new ActionListener()
		{
			public void actionPerformed( final ActionEvent e )
			{
				tick();
			}
		} );
	}

	private void
	tick()
	{
		secondsLeft--;
		if( secondsLeft <= 0 )
		{
			Logger2.logDebug( "time is up" );
			timer.stop();
			owner.cancel();
			owner.disposeDialog();
		}
		else
		{
			owner.updateMessage( "(" + secondsLeft );
		}
	}

	public void
	start()
	{
		timer.start();
	}

	public void
	stop()
	{
		timer.stop();
	}
}
