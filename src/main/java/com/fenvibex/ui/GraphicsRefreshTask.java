/*
 * Event-thread task that runs GraphicsRefreshThread.refreshGraphics on the container held by its
 * owning GraphicsRefreshThread.
 */
package com.fenvibex.ui;

class GraphicsRefreshTask implements Runnable
{
	final GraphicsRefreshThread owner;
	
	GraphicsRefreshTask(GraphicsRefreshThread ths)
	{
		this.owner = ths;
	}
	
	@Override
	public void run() {
		GraphicsRefreshThread.refreshGraphics(owner.container);	
	}

}
