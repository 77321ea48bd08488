package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.display.processing.ProcessingWindow;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 *
 * The GuiStarterRunShowTSP starts a GUI component in a single thread
 *
 */
public class GuiStarterRunShowTSP implements StoppableRunnable
{
	Map mapRequestMsg = null;

	volatile ProcessingWindow m_showTSP = null;

	public GuiStarterRunShowTSP(Map mapRequestMsg)
	{
		Logger2.logTrace("GuiStarterRunShowTSP: constructor ...");
		this.mapRequestMsg = mapRequestMsg;
	}

	public void run()
	{
		// Non-blocking. Each call creates another window, and only the last one assigned can be
		// dismissed by stop().
		new RunInThread().start();
	}

	public void stop()
	{
		// Stays a no-op until the worker thread has assigned the window. A failed construction
		// keeps it a no-op.
		if ( m_showTSP != null)
		{
			m_showTSP.dismissProcessing();
		}
	}


	/**
	 * RunInThread runs the GUI component and keeps reference for stopping the component
	 */

	private class RunInThread extends Thread
	{
		@Override
		public void run()
		{
			Logger2.logTrace("GuiStarterRunShowTSP: run() ...");
			ClassLoaderProxy.setupCL();
			m_showTSP = new ProcessingWindow(mapRequestMsg);
		}
	}
}
