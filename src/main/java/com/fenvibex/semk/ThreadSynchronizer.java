package com.fenvibex.semk;

import com.fenvibex.logging.Log;

/**
 * Lets a caller wait until a synchronized task has started or finished,
 * polling the task's state until it changes or a stop is requested.
 */
public final class ThreadSynchronizer extends Thread {

	// holds the task that is synchronized
	private TaskStatus monitor = null;

	/**
	 * Set only by finalize(). It ends run() and both wait loops.
	 */
	private boolean stopRequested = false;

	/**
	 * Constructor. Initializes the synchronized object.
	 * 
	 * @param monitor
	 *            Synchronized object. Cannot be null.
	 * 
	 * @throws NullPointerException
	 *             if passed parameter for synchronized object is null.
	 */
	public ThreadSynchronizer(TaskStatus monitor) throws NullPointerException {

		Log.debug("processing ThreadSynchronizer constructor ...");
		// Rejects null up front so the wait loops can call monitor without checks.
		if (null == monitor) {
			throw new NullPointerException(
					"Synchronized object cannot be null!");
		}

		this.monitor = monitor;
	}

	/**
	 * Sleeps in steps of 100 ms until a stop is requested or an exception
	 * is thrown.
	 */
	@Override
	public void run() {

		Log.debug("processing run ...");

		try {
			while (true) {

				// Checks the flag every 100 ms, so a stop ends the thread within about that time.
				if (stopRequested == false) {
					sleep(100);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			if (Log.isLoggingEnabled()) {
				Log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * sleep is static, so the calling thread polls every 500 ms, not this thread. synchronized
	 * lets only one waiter in at a time. An interrupt ends the wait early and keeps the interrupt
	 * flag set.
	 */
	public synchronized void waitForStart() {
		Log.debug("processing waitForStart ...");

		try {
			while (!monitor.hasStarted() && !stopRequested) {
				sleep(500);
			}
		} catch (InterruptedException e) {
			if (Log.isLoggingEnabled()) {
				Log.error(e.getMessage(), e);
			}
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Same polling as waitForStart, but until the task reports it has finished.
	 */
	public synchronized void waitForFinish() {

		Log.debug("processing waitForFinish ...");
		
        try{
            while (!monitor.hasFinished() && !stopRequested) {
                sleep(500);
            }
        }catch(InterruptedException e) {
            if (Log.isLoggingEnabled())
                Log.error(e.getMessage(), e);
            Thread.currentThread().interrupt();
        }
	}

	/**
	 * Runs only when the garbage collector finalizes this object, so a stop can come late or
	 * never.
	 */
	@Override
	public void finalize() {
		Log.debug("processing finalize ...");
		stopRequested = true;
	}
}
