/*
 * Runnable that queues TreeRefreshTask for its container with invokeLater and returns without
 * waiting; a failure while queuing is logged.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.Container;

import javax.swing.SwingUtilities;

public class TreeRefreshThread implements Runnable{

	Container container = null;
	
	protected TreeRefreshThread(Container container) {
		super();
		
		// TreeRefreshTask reads this later on the event thread and also uses its parent.
		this.container = container;
	}


	public void run() {
		Logger2.logDebug("Processing RefreshComponentThread ...");
		try
		{
			SwingUtilities.invokeLater(new TreeRefreshTask(this));
		}
		catch(Exception e)
		{
			Logger2.logException(e.getLocalizedMessage(), e);
		}
	}

}
