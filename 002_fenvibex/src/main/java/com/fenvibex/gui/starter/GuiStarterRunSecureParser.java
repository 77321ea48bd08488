/*
 * Builds a secure parser window from a request message map on its own thread. run() logs and then
 * starts the inner thread, which sets up the class loader and constructs the parser, keeping it in
 * m_secureParser. A NoClassDefFoundError raised while building the parser is logged, not rethrown,
 * so the thread ends quietly and the field stays null. stop() checks the field but takes no
 * action.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.display.parsedialog.OLSC_SecureParser;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 * The GuiStarterRunSecureParser starts a GUI component in a single thread
 *
 */
public class GuiStarterRunSecureParser implements StoppableRunnable
{
	Map mapRequestMsg = null;

	OLSC_SecureParser m_secureParser = null;
	
	public GuiStarterRunSecureParser (Map mapRequestMsg)
	{
		Logger2.logDebug("GuiStarterRunSecureParser: constructor ");
		this.mapRequestMsg = mapRequestMsg;
	}

	public void stop()
	{
		if (m_secureParser != null) {
		}
	}

	public void run()
	{	
		Logger2.logDebug("GuiStarterRunSecureParser: run(), going to call new RunInThread().start() ");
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
            Logger2.logDebug("RunSecureParser: processing run()");
            ClassLoaderProxy.setupCL();
            // Only NoClassDefFoundError is caught here; any other error or exception from the
            // constructor leaves the thread uncaught.
            try {
                m_secureParser = new OLSC_SecureParser(mapRequestMsg);
            } catch (NoClassDefFoundError e) {
                Logger2.logException(e.toString(), e);   
            }
		}
	}
}
