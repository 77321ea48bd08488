/*
 * Starts an update client as a background task. The constructor logs and keeps the request map,
 * and run() spawns a thread that builds a CsiqUpdateClient from that map. stop() disposes the
 * client if the thread has already assigned it.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.updateclient.CsiqUpdateClient;

import java.util.Map;

public class GuiStarterRunStartECardUpdateClient implements DialogTask
{
    Map mapRequestMsg = null;
    CsiqUpdateClient m_updateClient = null;

    public GuiStarterRunStartECardUpdateClient( Map mapRequestMsg ) 
    {
    	Log.info("GuiStarterRunStartECardUpdateClient: constructor ");
    	this.mapRequestMsg = mapRequestMsg;
    }
	public void stop()
	{
		Log.debug("processing...");
		// The client is created asynchronously, so a stop() before the worker thread finishes
		// finds null and disposes nothing.
		if( m_updateClient != null )
			m_updateClient.dispose();
	}

	public void run() 
	{
		Log.info("GuiStarterRunStartECardUpdateClient: run(), going to call new RunInThread().start() ");
		new RunInThread().start();
	}
	
	class RunInThread extends Thread
	{
		public void run()
		{
			m_updateClient = new CsiqUpdateClient(mapRequestMsg);
		}
	}
}
