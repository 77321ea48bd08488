package com.fenvibex.sdk.common;

import java.util.Properties;

public interface Sdk {
	/**
	 * Initializes the SDK for usage.
	 * 
	 * @param propData
	 * 
	 * 
	 * @return 553648129 on success, an error code otherwise.
	 * 
	 * 
	 */
	public abstract int initialize(Properties propData);

	/**
	 * This returns null on any failure, including when initialize has not succeeded.
	 */
	public Job createJob(int jobType, int flags);
}
