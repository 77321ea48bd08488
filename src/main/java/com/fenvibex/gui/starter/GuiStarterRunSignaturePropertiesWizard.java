/*
 * Starts the signature properties wizard as a background task. The constructor keeps the request
 * map, and run() spawns a thread that prepares the class loader proxy and then builds a
 * WizardLauncher from that map. stop() only writes a log entry, in debug mode, once the launcher
 * exists.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;
import com.fenvibex.signature.wizard.WizardLauncher;

import java.util.Map;

public class GuiStarterRunSignaturePropertiesWizard implements DialogTask
{

	Map m_mapRequestMsg = null;
	WizardLauncher m_propertiesWizard = null;
    
	public GuiStarterRunSignaturePropertiesWizard( Map requestMsg )
	{
		m_mapRequestMsg = requestMsg;
	}

	public void run() 
	{
		new RunInThread().start();
	}
	
	class RunInThread extends Thread
	{
		public void run()
		{
		
			Log.debug("GuiStarterRunSignaturePropertiesWizard: run() ...");
			// Runs on the worker thread before the launcher is constructed, so whatever setupCL()
			// prepares is already in place for the WizardLauncher constructor.
			ClassLoaderProxy.setupCL();
			m_propertiesWizard = new WizardLauncher( m_mapRequestMsg );
		}
	}
	
	public void stop()
	{
		if( m_propertiesWizard != null)
		{
			if( Log.isDebug() )
				Log.info("StartsSignaturePropertiesWizardV3.disposeResources ist not yet impemented");
		}
	}
}
