/*
 * Maps the Job interface onto a JobService client: each method checks the ready flag, then passes
 * the int handle and its arguments to one client call and returns that call's status code as is.
 * The byte and long holders are handed straight to the client to fill. Failure codes are not
 * logged here, only traced on return, unlike the Corba and Direct jobs.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.action.JobService;

/**
 * <p>
 * Java Job for WS Bridge mode.
 * </p>
 */
public class WsJob extends BaseJob {

	// state
	private JobService wsClient = null;

	/**
	 * <p>
	 * Constructor.
	 * </p>
	 * 
	 * @param handle
	 *            job handle
	 * @param service
	 *            web service client
	 */
	public WsJob(int handle, JobService service) {
		super(handle);
		wsClient = service;
		// The job is marked ready at once, whatever service is passed in.
		setReady(true);
	}

	public int setData(int dataId, byte[] dataValue, int dataSize) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}

			// dataSize is passed through as given, with no check against the length of dataValue.
			result = wsClient.setJobStream(getHandle(), dataId, dataValue, dataSize);

			if (553648129 != result) {

				break;
			}

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int setData(int dataId, long dataValue, int dataType) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {
			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			// dataValue keeps its full long width here, while the Corba and Direct jobs cast it to
			// int first.
			result = wsClient.setJobNumber(getHandle(), dataId, dataValue, dataType);
			if (553648129 != result) {

				break;
			}

			break;
		}

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int doJob(int timeout) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}

			// Running the job maps to the client's queryJob with the same timeout.
			result = wsClient.queryJob(getHandle(), timeout);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int getData(int paramId, int valueId, ByteArrayHolder dataValueHolder) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			// The caller's holder is passed on as is, so what it contains after a failure code
			// depends on the client.
			result = wsClient.getJobBytes(getHandle(), paramId, valueId, dataValueHolder);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int getData(int paramId, int valueId, LongHolder dataValueHolder) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			result = wsClient.getJobNumber(getHandle(), paramId, valueId, dataValueHolder);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;

	}

	public int closeJob(int disposition) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			// The ready flag stays set after releaseJob, so later calls still reach the client
			// with this handle.
			result = wsClient.releaseJob(getHandle(), disposition);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;
	}

}
