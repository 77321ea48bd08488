/*
 * Adapts one native job, known by an int id, to the Job interface through a shared
 * SetDataAccessor. Each operation wraps the id in an OLSC_Variant, forwards the call to the
 * accessor and returns the accessor's status unchanged, with 553648129 meaning success. Every
 * method runs inside a do/while(false) block, so a failed step breaks out to the common
 * log-and-return tail.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.logging.Log;

public class CorbaJob extends JobBase {

	/**
	 * Holds the accessor that is shared with the SDK that created this job.
	 */
	private com.fenvibex.sdk.SetDataAccessor nativeJob = null;
	
	public CorbaJob(int jobId, com.fenvibex.sdk.SetDataAccessor library) {
		super(jobId);
		this.nativeJob = library;
		// A null library leaves the job not ready, so every operation then returns -520028411
		// without touching nativeJob.
		if (null != this.nativeJob) {
			setReady(true);
		}
	}

	@Override
	public int setData(int type, byte[] data, int chunkSize) {
		int result = 553648129;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}
			com.fenvibex.sdk.OLSC_Variant prop_value = new com.fenvibex.sdk.OLSC_Variant(
					getJobId());
			// Any status other than 553648129 is logged and returned as it came.
			if (553648129 != (result = this.nativeJob
					.setData(prop_value, type, data, chunkSize))) {
				Log.error("OLSC_SetData failed", result);
				break;
			}
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	@Override
	public int doJob(int flags) {
		int result = 553648129;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}
			com.fenvibex.sdk.OLSC_Variant job_id = new com.fenvibex.sdk.OLSC_Variant(
					getJobId());
			if (553648129 != (result = this.nativeJob
					.OLSC_DoJob(job_id, flags))) {
				Log.error("OLSC_DoJob failed", result);
				break;
			}
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	@Override
	public int getData(int type, int chunkSize, BytesCallback callbackObj) {
		final int result_ok = 553648129;
		int result = result_ok;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}
			com.fenvibex.sdk.OLSC_Variant job_id = new com.fenvibex.sdk.OLSC_Variant(
					getJobId());
			com.fenvibex.sdk.OLSC_Variant outValue = new com.fenvibex.sdk.OLSC_Variant();
			if (result_ok != (result = this.nativeJob.OLSC_GetData(
					job_id, type, chunkSize, outValue))) {
				Log.error("OLSC_GetData failed", result);
				break;
			}
			// The read counts as successful only when the variant carries type 2; otherwise
			// -520028174 is returned and the callback is never called.
			if (2 != outValue.type) {
				result = -520028174;
				break;
			}
			callbackObj.onData(outValue.byteData);
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	@Override
	public int closeJob(int flags) {
		final int result_ok = 553648129;
		int result = result_ok;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}
			com.fenvibex.sdk.OLSC_Variant job_id = new com.fenvibex.sdk.OLSC_Variant(
					getJobId());
			if (553648129 != (result = this.nativeJob
					.OLSC_CloseJob(job_id, flags))) {
				Log.error("OLSC_CloseJob failed", result);
				break;
			}
		} while (false);
		Log.debug("returning", result);
		return result;
	}

}
