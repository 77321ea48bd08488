/*
 * Job backed by a CardService, which takes the job id as a plain int rather than a variant. Each
 * call forwards to the service and returns its status unchanged, and failures get no extra
 * logging. Data reads come back through a BytesCallback and are then copied into the caller's
 * ByteArrayHolder. Number-valued data is refused outright.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.job.CardService;

public class WsBridgeJob extends JobBase {

	private CardService wsJob = null;

	public WsBridgeJob(int jobId, CardService library) {
		super(jobId);
		this.wsJob = library;
		// Readiness is set without checking the library, unlike in the CORBA and direct jobs.
		setReady(true);
	}

	@Override
	public int setData(int type, byte[] data, int chunkSize) {
		final int result_ok = 553648129;
		int result = result_ok;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}

			// chunkSize is passed to the service as given; the data is not split here.
			if (result_ok != (result = this.wsJob.setJobData(getJobId(), type,
					data, chunkSize))) {
				break;
			}
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	@Override
	public int doJob(int flags) {
		final int result_ok = 553648129;
		int result = result_ok;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}

			if (result_ok != (result = this.wsJob.runJob(getJobId(), flags))) {
				break;
			}
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	@Override
	public int getData(int type, int chunkSize, ByteArrayHolder dataHolder) {
		final int result_ok = 553648129;
		int result = result_ok;
		// A new callback is made on each call, so it collects only the bytes from this read.
		BytesCallback callbackObj = new BytesCallback();
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}

			if (result_ok != (result = this.wsJob.getJobProperty(getJobId(),
					type, chunkSize, callbackObj))) {
				break;
			}
			// The holder is written only after the service reports 553648129; on failure it keeps
			// whatever it held before.
			dataHolder.setData(callbackObj.getBytes());
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	/**
	 * The card service takes and returns byte data only, so numbers give -520028161.
	 */
	@Override
	public int setData(int type, long value, int flags) {
		Log.error("number data is not supported by the card service", type);
		return -520028161;
	}

	/**
	 * The card service takes and returns byte data only, so numbers give -520028161.
	 */
	@Override
	public int getData(int type, int flags, LongHolder valueHolder) {
		Log.error("number data is not supported by the card service", type);
		return -520028161;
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

			if (result_ok != (result = this.wsJob.closeJob(getJobId(), flags))) {
				break;
			}
		} while (false);
		Log.debug("returning", result);
		return result;
	}

}
