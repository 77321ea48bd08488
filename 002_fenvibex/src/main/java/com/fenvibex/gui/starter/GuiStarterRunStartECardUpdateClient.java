/*
 * Starts an update client from a request message map on a background thread and keeps it so that
 * stop() can dispose it. run() logs and then launches the inner thread, which sets up the class
 * loader and constructs the client. A NoClassDefFoundError raised during construction is logged
 * and swallowed, which leaves m_updateClient null, so a later stop() only logs.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;
import com.fenvibex.updateclient.CsiqUpdateClient;

import java.util.Map;

/**
 * The GuiStarterRunStartECardUpdateClient starts a GUI component in a single thread
 *
 */
public class GuiStarterRunStartECardUpdateClient implements StoppableRunnable
{
	Map mapRequestMsg = null;

	CsiqUpdateClient m_updateClient = null;
	
	public GuiStarterRunStartECardUpdateClient(Map mapRequestMsg)
	{
		Logger2.logDebug("GuiStarterRunStartECardUpdateClient: constructor ");
		this.mapRequestMsg = mapRequestMsg;
	}

	public void stop()
	{
		Logger2.logTrace("processing...");
		// The client is null until the worker thread has finished constructing it, so a stop()
		// that arrives earlier disposes nothing.
		if (m_updateClient != null)
		{
			m_updateClient.dispose();
		}
	}

	public void run()
	{
		Logger2.logDebug("GuiStarterRunStartECardUpdateClient: run(), going to call new RunInThread().start() ");
		new RunInThread().start();
	}

	/**
	 * RunInThread runs the GUI component and keep the reference for stopping the component
	 */

	private class RunInThread extends Thread
	{
		@Override
		public void run()
		{
			Logger2.logDebug("processing run()");
			ClassLoaderProxy.setupCL();
			try {
				m_updateClient = new CsiqUpdateClient(mapRequestMsg);
				Logger2.logDebug("dispose ressource");
		    } catch (NoClassDefFoundError e) {
	            Logger2.logException(e.toString(), e);   
	        }
		}
	}
}
