/*
 * Runnable meant for a background thread: it hands a ProcessingShowTask to the Swing event thread
 * and blocks until it finishes, logging interruption or any exception the task throws.
 */
package com.fenvibex.display.processing;

import com.fenvibex.log.Logger2;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class ProcessingStarter  implements Runnable {
	final ProcessingWindow owner;

	protected ProcessingStarter(ProcessingWindow window) {
		this.owner = window;
	}

	public void run() {
		try {
			SwingUtilities.invokeAndWait(new ProcessingShowTask(this));
		} catch (InterruptedException e) {
			Logger2.logException(e.toString(),
					e);
		} catch (InvocationTargetException e) {
			Logger2.logException(e.toString(),
					e);
		}
	}
}
