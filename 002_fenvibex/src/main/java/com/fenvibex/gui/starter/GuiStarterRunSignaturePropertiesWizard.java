package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;
import com.fenvibex.signature.wizard.WizardLauncher;

import java.util.Map;

/**
 * The GuiStarterRunSignaturePropertiesWizard starts a GUI component in a single thread
 *
 */
public class GuiStarterRunSignaturePropertiesWizard implements StoppableRunnable
{
	Map m_mapRequestMsg = null;

	WizardLauncher m_propertiesWizard = null;

	public GuiStarterRunSignaturePropertiesWizard(Map mapRequestMsg)
	{
		m_mapRequestMsg = mapRequestMsg;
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
		@Override
		public void run()
		{
			Logger2.logTrace("GuiStarterRunSignaturePropertiesWizard: run() ...");
			ClassLoaderProxy.setupCL();
			// The field is set only when construction returns. If it throws, the field stays null
			// and the thread ends.
			m_propertiesWizard = new WizardLauncher(m_mapRequestMsg);
		}
	}

	/**
	 * Only logs, at debug level, once the wizard exists. The launcher itself is not touched by
	 * stop().
	 */
	public void stop()
	{
		if ( m_propertiesWizard != null)
		{
			if (Logger2.isDebugEnabled())
				Logger2.logDebug("StartsSignaturePropertiesWizardV3.disposeResources ist not yet impemented");
		}
	}
}
