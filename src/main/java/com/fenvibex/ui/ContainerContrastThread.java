/*
 * Runnable that schedules ContainerContrastTask for its container on the event thread and returns
 * at once.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.Container;

import javax.swing.SwingUtilities;

public class ContainerContrastThread implements Runnable{

	Container container = null;

	ContainerContrastThread(Container  container)
	{
		this.container = container;
	}

	public void run()
	{
		Logger2.logDebug("processing ...");
		try{
			// invokeLater does not wait, so the completion log below only means the task was
			// queued, not that the colors have changed.
			SwingUtilities.invokeLater(new ContainerContrastTask(this) );
		}
		finally{
			Logger2.logDebug(" in completed Thread.name -> " + Thread.currentThread().getName());
		}
		
	}

}
