package com.fenvibex.semk;

/**
 * This interface provides methods to query the status of tasks.
 *
 */
public interface TaskStatus {

	/**
	 * Indicates whether a previously started task has finished.
	 * @return true if the task has finished.
	 */
	public boolean hasFinished();
	
	/**
	 * Indicates whether a task has started.
	 * @return true if the task has started.
	 */
	public boolean hasStarted();
}
