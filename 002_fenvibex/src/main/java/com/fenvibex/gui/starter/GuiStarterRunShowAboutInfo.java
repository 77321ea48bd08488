package com.fenvibex.gui.starter;

import com.fenvibex.aboutdialog.AboutDialog;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 *
 * The GuiStarterRunShowAboutInfo starts a GUI component in a single thread
 *
 */
public class GuiStarterRunShowAboutInfo implements StoppableRunnable
{
	Map mapRequestMsg = null;

	AboutDialog m_showInfoDialog = null;

	public GuiStarterRunShowAboutInfo(Map mapRequestMsg)
	{
	    Logger2.logTrace("GuiStarterRunShowAboutInfo: constructor ...");
		this.mapRequestMsg = mapRequestMsg;
	}

	/**
	 * Acts only after the worker thread has assigned the dialog. Before that, or if construction
	 * threw, stop() does nothing.
	 */
	public void stop()
	{
		if ( m_showInfoDialog != null)
		{
			m_showInfoDialog.initialize();
		}
	}

	public void run()
	{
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
		    Logger2.logTrace("GuiStarterRunShowAboutInfo: run() ...");
			ClassLoaderProxy.setupCL();
			// The field is set only after the constructor returns. An exception leaves it
			// unchanged.
			m_showInfoDialog = new AboutDialog(mapRequestMsg);
		}
	}
}
