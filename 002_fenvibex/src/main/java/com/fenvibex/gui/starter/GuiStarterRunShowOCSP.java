package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.display.ocsp.OcspWindow;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 *
 * The GuiStarterRunShowOCSP starts a GUI component in a single thread
 *
 */
public class GuiStarterRunShowOCSP implements StoppableRunnable
{
	Map mapRequestMsg = null;

	OcspWindow m_showOCSP = null;

	public GuiStarterRunShowOCSP(Map mapRequestMsg)
	{
		Logger2.logTrace("GuiStarterRunShowOCSP: constructor ...");
		this.mapRequestMsg = mapRequestMsg;
        Logger2.logDebug("GuiStarterRunShowOCSP: constructor end");
	}

	/**
	 * Has no effect while the field is still null, which is the case until the worker thread
	 * finishes creating the window.
	 */
	public void stop()
	{
		if ( m_showOCSP != null)
		{
			m_showOCSP.dismissOcsp();
		}
	}

	public void run()
	{
		// Returns at once. Every call starts a new thread and overwrites the window reference held
		// for stop().
		new RunInThread().start();
	}

	/**
	 * RunInThread runs the GUI component and keeps reference for stopping the component
	 */

	private class RunInThread extends Thread
	{
		@Override
		public void run()
		{
			Logger2.logTrace("GuiStarterRunShowOCSP: run() ...");
			// Runs on the new thread, ahead of constructing the window.
			ClassLoaderProxy.setupCL();
			m_showOCSP = new OcspWindow(mapRequestMsg);
		}
	}
}
