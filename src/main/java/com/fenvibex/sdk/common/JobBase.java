package com.fenvibex.sdk.common;

/**
 * Common state shared by the job implementations of the different factories.
 */
public abstract class JobBase implements Job {

	private int state = 0;
	
	private int jobId;

	/**
	 * Whether the object is fully created.
	 */
	protected boolean isReady() {
		// Subclasses set this only once a backing library is present. Every job operation checks
		// it before doing anything.
		return ready;
	}

	protected void setReady(boolean ready) {
		this.ready = ready;
	}

	private boolean ready = false;
	

	/**
	 * Constructor to initialize a Job instance.
	 * 
	 * @param jobId
	 *            - Job ID that was assigned to the job during creation
	 */
	protected JobBase(int jobId) {
		// The job ID is fixed here and has no setter.
		this.jobId = jobId;
		state = 0;
		ready = false;
	}

	public int getJobId() {
		return jobId;
	}
}
