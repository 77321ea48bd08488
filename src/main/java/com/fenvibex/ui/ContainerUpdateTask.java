package com.fenvibex.ui;

import java.awt.Container;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import com.fenvibex.logging.Log;

/**
 * Applies the contrast colours to a container on the event dispatch thread and waits for it.
 */
class ContainerUpdateTask implements Runnable
{
	final Container container;

	ContainerUpdateTask(Container container)
	{
		this.container = container;
	}

	public void run()
	{
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					UiHelper.getInstance().applyContrast(container);
				}
			});
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		catch (InvocationTargetException e)
		{
			Log.error(e.toString(), e);
		}
	}
}
