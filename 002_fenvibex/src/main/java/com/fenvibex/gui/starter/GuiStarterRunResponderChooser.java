/*
 * Opens a responder chooser from a request message map on a background thread, so the call to
 * run() returns at once. The inner thread prepares the class loader through
 * ClassLoaderProxy.setupCL() and then builds the chooser with the map. stop() does no teardown;
 * when the chooser field is set, it only writes a debug note.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;
import com.fenvibex.responder.chooser.ResponderChooser;

import java.util.Map;

/**
 * The GuiStarterRunResponderChooser starts a GUI component in a single thread
 *
 */
public class GuiStarterRunResponderChooser implements StoppableRunnable
{
	Map mapRequestMsg = null;

	ResponderChooser m_responderChooser = null;
	
	public GuiStarterRunResponderChooser(Map mapRequestMsg)
	{
		this.mapRequestMsg = mapRequestMsg;
	}

	public void run()
	{
		new RunInThread().start();
	}

	public void stop()
	{
		if (m_responderChooser != null)
			if (Logger2.isDebugEnabled())
				Logger2.logDebug("ResponderChooser stop() is not yet implemented");
	}

	/**
	 * RunInThread runs the GUI component
	 */

	private class RunInThread extends Thread
	{
		@Override
		public void run()
		{
            Logger2.logTrace("GuiStarterRunResponderChooser: processing run()");
            // This runs on the new thread before the chooser is built, so any class loader setup
            // it does applies to that construction.
            ClassLoaderProxy.setupCL();
			new ResponderChooser(mapRequestMsg);
		}
	}
}
