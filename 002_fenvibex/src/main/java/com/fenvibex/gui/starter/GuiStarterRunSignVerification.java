package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.gui.attrcert.SignatureVerificationResult2;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 *
 * The GuiStarterRunSignVerification starts a GUI component in a single thread
 *
 */
public class GuiStarterRunSignVerification implements StoppableRunnable
{
	Map mapRequestMsg = null;

	SignatureVerificationResult2 m_verifyResult = null;
	
	public GuiStarterRunSignVerification(Map mapRequestMsg)
	{
	    Logger2.logTrace("ctor ...");
		this.mapRequestMsg = mapRequestMsg;
	}

	public void run()
	{
		new RunInThread().start();
	}

	public void stop()
	{
		// Disposes only after the worker thread has assigned the result window. Before that, or
		// after a failed construction, stop() does nothing.
		if ( m_verifyResult != null)
		{
			m_verifyResult.dispose();
		}
	}

	/**
	 * RunInThread runs the GUI component and keep the reference for stopping the component
	 */

	private class RunInThread extends Thread
	{
		@Override
		public void run()
		{
		    Logger2.logTrace("run() ...");
			ClassLoaderProxy.setupCL();
			// Built on the new thread after the setup call. Each run() replaces the reference used
			// by stop().
			m_verifyResult = new SignatureVerificationResult2(mapRequestMsg);
		}
	}
}
