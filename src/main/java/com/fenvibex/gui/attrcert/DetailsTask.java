package com.fenvibex.gui.attrcert;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import com.fenvibex.log.Logger2;

/**
 * This class is responsible to open the View of the detail values
 */
public class DetailsTask implements Runnable
{
	/** instance of the dialog */
	AttrCertDialog details = null;
	
	/** index of a row */
	int index = -1;
	
	final AttrCertDialog owner;
	
	/**
	 * constructor
	 * @param owner dialog which opens the details
	 * @param details instance of the dialog
	 * @param index index of a row
	 */
	public DetailsTask(AttrCertDialog owner, AttrCertDialog details, int index)
	{
		this.owner = owner;
		this.index = -1;
		this.details = details;
		this.index = index;
	}

	/**
	 * runs a DetailsRunnable on the swing-thread and waits for it
	 */
	public void run()
	{
		Logger2.logDebug("processing ...");
		try
		{
			// The caller blocks until openDetails has finished on the event thread. SwingUtilities
			// throws an Error if this is called from the event thread itself.
			SwingUtilities.invokeAndWait(new DetailsRunnable(this));
		}
		catch (InterruptedException ex)
		{
			// Failures are only logged, and run returns normally.
			Logger2.logException(ex.toString(), ex);
		}
		catch (InvocationTargetException ex)
		{
			Logger2.logException(ex.toString(), ex);
		}
	}
}
