package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogdata.viewer.DialogDataViewer;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 *
 * The GuiStarterRunShowDialogData starts a GUI component in a single thread
 *
 */
public class GuiStarterRunShowDialogData implements StoppableRunnable
{
	Map mapRequestMsg = null;

	DialogDataViewer m_showDialogData = null;

	public GuiStarterRunShowDialogData(Map mapRequestMsg)
	{
		Logger2.logTrace("GuiStarterRunShowDialogData: constructor ...");
		this.mapRequestMsg = mapRequestMsg;
	}

	public void run()
	{
		new RunInThread().start();
	}

	/**
	 * Disposes the viewer only after the worker thread has created it. Called before then, it has
	 * no effect.
	 */
	public void stop()
	{
		if ( m_showDialogData != null)
        {
			m_showDialogData.dispose();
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
			Logger2.logTrace("GuiStarterRunShowDialogData: run() ...");
			ClassLoaderProxy.setupCL();
			// If the constructor throws, the field keeps its previous value, null on first use,
			// and the thread ends.
			m_showDialogData = new DialogDataViewer(mapRequestMsg);
		}
	}
}
