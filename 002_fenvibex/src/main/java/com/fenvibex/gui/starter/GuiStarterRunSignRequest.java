/*
 * Opens the sign request dialog from a request message map on a separate thread and keeps the
 * dialog so that stop() can release its resources. run() creates the inner thread, and that
 * thread's constructor runs on the caller's thread. The new thread then calls
 * ClassLoaderProxy.setupCL() and builds the dialog. Any Exception is logged twice and printed, and
 * the dialog field stays null.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.gui.sign.SignRequestDialog;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 * The GuiStarterRunSignRequest starts a GUI component in a single thread
 *
 */
public class GuiStarterRunSignRequest implements StoppableRunnable
{
	Map mapRequestMsg = null;

	SignRequestDialog m_definitionFrame = null;

	public GuiStarterRunSignRequest(Map mapRequestMsg)
	{
		this.mapRequestMsg=mapRequestMsg;
	}

	public void run()
	{
		new RunInThread().start();
	}

	/**
	 * RunInThread runs the GUI component and keep the reference for stopping the component
	 */
	private class RunInThread extends Thread
	{
		public RunInThread()
		{
		    Logger2.logTrace("GuiStarterRunSignRequest - RunInThread ...");
			// Thread.currentThread() here is the thread that called the outer run(), not the new
			// thread, because the constructor runs before start(); that caller's context class
			// loader becomes the system class loader.
			Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());
		}

		@Override
		public void run()
		{
		    Logger2.logTrace("GuiStarterRunSignRequest - run() ...");
			ClassLoaderProxy.setupCL();
			try{
				m_definitionFrame = new SignRequestDialog(mapRequestMsg);
			}
			catch(Exception e)
			{
				Logger2.logError(" Exception. "+e.toString());
				Logger2.logException(e.toString(), e); 
				e.printStackTrace();
			}			
		}
	}

	public void stop()
	{
		// The field stays null until the worker has finished building the dialog, so a stop() that
		// comes earlier releases nothing.
		if ( m_definitionFrame != null)
		{
			m_definitionFrame.disposeResources();
		}
	}
}
