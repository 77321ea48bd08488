package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.display.certinfo.CertInfoWindow;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 *
 * The GuiStarterRunShowCertificate starts a GUI component in a single thread
 *
 */
public class GuiStarterRunShowCertificate implements StoppableRunnable
{
	Map mapRequestMsg = null;

	CertInfoWindow m_showCertInfo = null;
	
	public GuiStarterRunShowCertificate(Map mapRequestMsg)
	{
		Logger2.logDebug("GuiStarterRunShowCertificate: constructor ...");
		this.mapRequestMsg = mapRequestMsg;
	}

	/**
	 * Does not block. Repeated calls start more threads, and only the most recently assigned
	 * window is the one stop() dismisses.
	 */
	public void run()
	{
		new RunInThread().start();
	}

	public void stop()
	{
		if ( m_showCertInfo != null)
		{
			m_showCertInfo.dismiss();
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
			Logger2.logDebug("GuiStarterRunDisplayCertificate: run() ...");
			// Runs on the new thread before the window is constructed.
			ClassLoaderProxy.setupCL();
			m_showCertInfo = new CertInfoWindow(mapRequestMsg);
		}
	}
}
