package com.fenvibex.sdk.action;

import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.sdk.common.LongHolder;

/**
 * In JobServiceClient every method returns 0x21000001 on success and a negative status otherwise.
 */
public interface JobService {

	/**
	 * Must succeed before any other call. Until then the job methods return -520028411.
	 */
	public abstract int connect(String url);

	/**
	 * this call opens the specified job and returns a job handle which can be
	 * used to reference the job for subsequent calls.
	 * 
	 * @param jobId the job id to be connected to
	 * @param flags flags passed with the request
	 * @param jobHandle the job handle that was created by this call
	 * @return 0x21000001 in case of success
	 */
	public abstract int openJob(int jobId, int flags,  LongHolder jobHandle);

	public abstract int setJobStream(long jobHandle, int paramId, byte[] data,
			int flags);

	public abstract int setJobNumber(long jobHandle, int paramId, long value,
			int flags);

	public abstract int queryJob(long jobHandle, int flags);

	public abstract int getJobBytes(long jobHandle, int paramId, int flags,
			ByteArrayHolder data);

	public abstract int getJobNumber(long jobHandle, int paramId, int flags,
			LongHolder value);

	/**
	 * After a successful release the handle no longer resolves to a port.
	 */
	public abstract int releaseJob(long jobHandle, int flags);

}
