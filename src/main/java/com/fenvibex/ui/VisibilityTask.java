package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

/** 
 * VisibilityTask invokes the method showWindow() of the ScalableWindow.
 */
class VisibilityTask implements Runnable {
	
	final VisibilityRunnable owner;
	
	/**
	 * VisibilityTask invokes the method showWindow() of the ScalableWindow.
	 * @param owner of type VisibilityRunnable which encapsulates the ScalableWindow component.
	 */
	VisibilityTask( VisibilityRunnable owner)
	{
		this.owner = owner;
	}
	
	/**
	 * run() of VisibilityTask calls the showWindow method of the window.
	 */
	public void run()
	{
		Logger2.logDebug( "sets Visible to  " + this.owner.visible );
		// Runs on the event dispatch thread. It calls showWindow rather than setVisible, so
		// showing is not handed off to another thread again.
		this.owner.window.showWindow( this.owner.visible );
	}
};
