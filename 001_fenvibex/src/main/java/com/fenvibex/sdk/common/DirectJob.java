/*
 * Follows the same flow as the CORBA job, but forwards calls to a DirectLibrary's SetData, DoJob,
 * GetData and CloseJob. Each call wraps the job id in a new OLSC_Variant. The library's status
 * code, with 553648129 as success, is returned unchanged after any failure is logged.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.direct.DirectLibrary;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;

public class DirectJob extends JobBase {

	private DirectLibrary directJob = null;
	
	public DirectJob(int jobId, DirectLibrary library) {
		super(jobId);
		this.directJob = library;
		// Readiness depends only on the library being non-null; otherwise each method returns
		// -520028411 at once.
		if (null != this.directJob) {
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
			OLSC_Variant prop_value = new OLSC_Variant(getJobId());
			// The variant passed here holds the job id, not the payload; the bytes and chunkSize
			// go in as separate arguments.
			if (553648129 != (result = this.directJob.SetData(
					prop_value, type, data, chunkSize))) {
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
			OLSC_Variant job_id = new OLSC_Variant(getJobId());
			if (553648129 != (result = this.directJob.DoJob(
					job_id, flags))) {
				Log.error("DoJob failed", result);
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
			OLSC_Variant job_id = new OLSC_Variant(getJobId());
			OLSC_Variant outValue = new OLSC_Variant();
			// outValue starts empty and is filled in by GetData.
			if (result_ok != (result = this.directJob.GetData(
					job_id, type, chunkSize, outValue))) {
				Log.error("OLSC_GetData failed", result);
				break;
			}
			// A successful call whose output variant is not type 2 becomes -520028174, so onData
			// only ever receives byteData from a type-2 result.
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
			OLSC_Variant job_id = new OLSC_Variant(getJobId());
			if (553648129 != (result = this.directJob.CloseJob(
					job_id, flags))) {
				Log.error("CloseJob failed", result);
				break;
			}
		} while (false);
		Log.debug("returning", result);
		return result;
	}

}
