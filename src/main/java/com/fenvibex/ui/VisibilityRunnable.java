package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import javax.swing.SwingUtilities;

/**
 * The class invokes the setVisible in the user interface thread.
 * The visibility is specified by the visible parameter.
 */
public class VisibilityRunnable implements Runnable {

	ScalableWindow window = null;
	boolean visible = true;
	final ScalableWindow owner;
	
	/**
	 * The class VisibilityRunnable sets visibility to the
	 * value -> visible. The visibility will be setted in the
	 * user interface thread by the call of
	 * <pre>
	 * SwingUtilities.invokeAndWait( new VisibilityTask( this ) )
	 * </pre>
	 * @param owner the ScalableWindow which created this runnable.
	 * @param window the ScalableWindow whose visibility is set.
	 * @param visible if value is true, the setVisible => TRUE, else setVisible => FALSE.
	 */
	public VisibilityRunnable( 	ScalableWindow owner,
								ScalableWindow window, 
								boolean visible )
	{
		this.owner	  = owner;
		this.window  = null;
		this.visible = true;
		this.window  = window;
		this.visible = visible;
	}
	
	/**
	 * run() implements interface Runnable and set the
	 * visibility of the ScalableWindow.
	 */
	public void run()
	{
		Logger2.logDebug( "run ... " );
		
		try
		{
			// runs in the EDT thread and waits for it
			Logger2.logDebug( "invokeAndWait... " );
			// invokeAndWait blocks this worker thread until showWindow has finished on the event
			// dispatch thread. It fails when called on that thread itself, which setVisible avoids
			// by creating this runnable only off it.
			SwingUtilities.invokeAndWait( new VisibilityTask( this ));
		}
		catch( Exception ex )
		{
			// Interruption, or an exception from showWindow wrapped in InvocationTargetException,
			// is only logged.
			Logger2.logException( ex.toString(), ex );
		}
	}
}
