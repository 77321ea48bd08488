/*
 * Runnable that runs LookAndFeelTask on the event thread and waits for it; interrupts and task
 * failures print a stack trace instead of propagating.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class LookAndFeelThread implements Runnable{

	protected LookAndFeelThread() {
		super();
	}

	public void run() {

		// Run a tast in the AWT event delegation thread 
		Logger2.logDebug(" processing .."); 
		try{
			// This must be called off the event thread, where invokeAndWait would throw an Error.
			SwingUtilities.invokeAndWait(new LookAndFeelTask(this) );
		}
		catch (InterruptedException ex){
			ex.printStackTrace();
		}
		catch (InvocationTargetException ex){
			ex.printStackTrace();
		}
		finally {
			Logger2.logDebug(" in completed Thread.name -> " + Thread.currentThread().getName());
		}
	
	}

}
