package com.fenvibex.display.certinfo;

import com.fenvibex.log.Logger2;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * This is just a Runnable class with explicit ctor.
 * The real running task is an instance of Runnable and here we just use this type and delegate the processing 
 * to the instance it self.
 */
public class CertInfoLoader implements Runnable {
	final CertInfoWindow owner;
	
	
	/**
	 * 
	 * @param parent
	 */
	protected CertInfoLoader(final CertInfoWindow parent) {
		owner = parent;
	}
	
	/**
	 * create and run a task
	 */
	public void run() {
		// invokeAndWait blocks this worker thread until showCertificate has returned on the
		// dispatch thread. Anything it throws arrives wrapped in InvocationTargetException and is
		// only logged.
		try {
			// prepare for displaying certificates
			SwingUtilities.invokeAndWait(new CertInfoTask(this));
			
		} catch (InterruptedException e) {
			Logger2.logException(e.toString(), e);
			
		} catch (InvocationTargetException e) {
			Logger2.logException(e.toString(), e);
		}
	}

}
