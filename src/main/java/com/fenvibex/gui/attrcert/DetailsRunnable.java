package com.fenvibex.gui.attrcert;

import com.fenvibex.log.Logger2;

/**
 * This class is responsible to initialize and create a dialog on the swing-thread for the detail values
 */
class DetailsRunnable implements Runnable
{
	final DetailsTask task;
	
	DetailsRunnable (DetailsTask task)
	{
		this.task = task;
	}
	
	/**
	 * creates the details - window
	 */
	public void run()
	{
		if ( Logger2.isDebugEnabled() )
		{
			Logger2.logDebug(" going to create GUI of signature details   ");
		}
		
		try
		{
			// This runs on the event thread. Exceptions from openDetails are logged here, so they
			// never reach DetailsTask as an InvocationTargetException.
			task.owner.openDetails(task.details, task.index);
		}
		catch (Exception ex)
		{
			Logger2.logException(ex.toString(), ex);
		}
	}
}
