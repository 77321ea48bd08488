/*
 * Runnable that runs DefaultsCopyTask on the event thread and blocks until it completes;
 * interrupts and failures inside the task are logged, not rethrown.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class DefaultsCopyThread implements Runnable{

	protected DefaultsCopyThread() {
		super();
	}

	public void run() {
		// Run a tast in the AWT event delegation thread 
		Logger2.logDebug(" processing .."); 
		try{
			// This must run off the event thread, because invokeAndWait throws an Error when
			// called there.
			SwingUtilities.invokeAndWait(new DefaultsCopyTask(this) );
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
