/*
 * Background runnable that waits 200 ms, then runs ComponentUiUpdateTask on the event thread and
 * blocks until it finishes, logging failures instead of propagating them.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class ComponentUiUpdateThread implements Runnable{
	
	Component component = null;
	
	protected ComponentUiUpdateThread(Component component) {
		this.component = component;
	}

	public void run() {

		// Run a tast in the AWT event delegation thread 
		Logger2.logDebug(" processing .."); 
		
		try
		{
			// An interrupt during the pause is only logged, and the update still goes ahead.
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			Logger2.logException(e.getLocalizedMessage(), e);
		}
		
		try{
			// invokeAndWait throws an Error when called on the event thread, so run must execute
			// on another thread.
			SwingUtilities.invokeAndWait(new ComponentUiUpdateTask(this) );
		}
		catch (InterruptedException ex){
			Logger2.logException(ex.toString(), ex);
		}
		catch (InvocationTargetException ex){
			Logger2.logException(ex.toString(), ex);
		}
		finally {
			Logger2.logDebug(" in completed Thread.name -> " + Thread.currentThread().getName());
		}
	
	}
	
}
