package com.fenvibex.sdk.common;

/**
 * <p>
 * Base class for SDK jobs; the concrete job classes extend it.
 * </p>
 */
public abstract class BaseJob implements Job {

	// state
	private boolean ready = false;
	/**
	 * Fixed at construction with no setter, so a job keeps one handle for its lifetime.
	 */
	private int handle;
	private int status;

	/**
	 * <p>
	 * Constructor.
	 * </p>
	 * 
	 * @param handle
	 *            job handle
	 */
	protected BaseJob(int handle) {
		this.handle = handle;
		this.status = 0;
		// A job starts not ready. Subclasses enable it once their backend reference is set, and
		// every operation checks it first.
		ready = false;
	}

	/**
	 * <p>
	 * Whether the job is ready for use.
	 * </p>
	 * 
	 * @return True or False
	 */
	protected boolean getReady() {
		return ready;
	}

	/**
	 * <p>
	 * Marks the job as ready or not.
	 * </p>
	 * 
	 * @param param
	 *            True or False
	 */
	protected void setReady(boolean param) {
		ready = param;
	}

	/**
	 * <p>
	 * Returns the job handle.
	 * </p>
	 * 
	 * @return job handle
	 */
	public int getHandle() {
		return handle;
	}

}
