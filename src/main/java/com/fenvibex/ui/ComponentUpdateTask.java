package com.fenvibex.ui;

import java.awt.Container;

import javax.swing.SwingUtilities;

/**
 * Lets the look and feel install its current defaults on a component tree again.
 */
class ComponentUpdateTask implements Runnable
{
	final Container container;

	ComponentUpdateTask(Container container)
	{
		this.container = container;
	}

	public void run()
	{
		SwingUtilities.updateComponentTreeUI(container);
	}
}
