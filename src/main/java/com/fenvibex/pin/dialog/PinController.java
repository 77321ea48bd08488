package com.fenvibex.pin.dialog;

import com.fenvibex.logging.Log;

/**
 * The time limit of a PIN query: counts the seconds down in the dialog's status line and, when
 * none is left, lets the dialog report the timeout. Without a limit it does nothing.
 */
class PinController implements Runnable
{
	private final PinDialog owner;

	private final int timeout;

	private Thread thread = null;

	private volatile boolean running = false;

	PinController(PinDialog owner, int timeout)
	{
		this.owner = owner;
		this.timeout = timeout;
	}

	synchronized void start()
	{
		if (timeout <= 0 || null != thread)
		{
			return;
		}
		running = true;
		thread = new Thread(this, "PinController");
		thread.setDaemon(true);
		thread.start();
	}

	synchronized void stop()
	{
		running = false;
		if (null != thread)
		{
			thread.interrupt();
		}
	}

	public void run()
	{
		String text = PinConfig.getInstance().getMessages().getText("ID_TXT_PIN_TIMEOUT");
		for (int left = timeout; left > 0 && running; left--)
		{
			owner.updateText(text + " " + left);
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
		if (running)
		{
			Log.debug("PIN query timed out");
			owner.onProcessing();
		}
	}
}
