package com.fenvibex.sdk.common;

import java.util.Properties;

/**
 * <p>
 * Concrete JobFactory, used for generating Job instances, based on its
 * functionality
 * </p>
 */
public interface JobFactory {

	/**
	 * <p>
	 * Initializes the factory instance.
	 * </p>
	 * 
	 * @param configuration
	 *            Configuration of the Factory represented by a set of
	 *            name/value pairs.
	 * @return status code
	 */
	public int initialize(Properties configuration);

	/**
	 * <p>
	 * Creates a job handle
	 * </p>
	 * 
	 * @param kind
	 *            Job Kind.
	 * @param key
	 *            Optional parameter for the job.
	 * @return Job in case of success. Null in case of failure.
	 */
	public Job createJob(int kind, int key);
}
