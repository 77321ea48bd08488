/*
 * Runs one pin pad entry off the calling thread: run commits the prepared command against the
 * secret of the controller's current page. It marks the entry complete when that secret's position
 * is exactly 6, then calls the controller's onPinpadDone from this worker thread.
 */
package com.fenvibex.citizen.client;

import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;

/**
 * PinpadThread - runs the pin pad entry through the native layer and reports
 * the outcome back to the wizard controller.
 */
class PinpadThread extends Thread
{

	private String pinValue = null;
	private String result = null;
	/**
	 * Set only in run, and only when the secret's current position equals 6 after the commit.
	 */
	private boolean pinComplete = false;
	final WizardController controller;

	PinpadThread(WizardController instance)
	{
		super();
		controller = instance;
	}

	protected void setPin(String pin)
	{
		pinValue = pin;
	}

	protected String getResult()
	{
		return result;
	}

	protected boolean isPinComplete()
	{
		return pinComplete;
	}

	@Override
	public void run()
	{
		// Without a prior setPin nothing runs, and onPinpadDone is not called.
		if (null != pinValue)
		{
			Log.debug("Pin entry with pinpad");
			// The secret passed here is the one read back in the lines below, so the completion
			// check sees the result of this commit.
			OLSC_NativeData.getInstance().doCommit(pinValue, controller.currentPage.getContent().getSecret());
			Log.debug("SecPin length = " + controller.currentPage.getContent().getSecret().getCurrentPosition());
			Log.debug("pinpad password length = " + controller.currentPage.getContent().getSecret().getCurrentPosition());
			
			if (controller.currentPage.getContent().getSecret().getCurrentPosition() == 6)
			{
				pinComplete = true;
			}
			// The callback runs on this worker thread, not on the Swing event thread.
			controller.onPinpadDone();
		}
	}

}
