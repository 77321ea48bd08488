/*
 * Event-thread task that re-applies the current look and feel to the owner's container and then to
 * that container's whole parent tree.
 */
package com.fenvibex.ui;

import javax.swing.SwingUtilities;

class TreeRefreshTask implements Runnable
{

	final TreeRefreshThread owner;
	
	TreeRefreshTask(TreeRefreshThread ths)
	{
		this.owner = ths;
	}
	
	@Override
	public void run() {
        SwingUtilities.updateComponentTreeUI(owner.container);
        SwingUtilities.updateComponentTreeUI(owner.container.getParent());		
	}

}
