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
	 * @param param1
	 *            job handle
	 * @param param2
	 *            web service client
	 */
	public WsJob(int param1, JobService param2) {
		super(param1);
		wsClient = param2;
		// Ready is set without checking the client, so a null client throws on first use instead
		// of returning not-ready.
		setReady(true);
	}

	public int setData(int param1, byte[] param2, int param3) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}

			// The int handle goes to the service directly. No variant wrapper is built.
			result = wsClient.setJobStream(getHandle(), param1, param2, param3);

			// Failures are returned without an error log, unlike the other job kinds.
			if (553648129 != result) {

				break;
			}

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int setData(int param1, long param2, int param3) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {
			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			// Passed as a long, without the int narrowing of the other job kinds.
			result = wsClient.setJobNumber(getHandle(), param1, param2, param3);
			if (553648129 != result) {

				break;
			}

			break;
		}

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int doJob(int param1) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}

			result = wsClient.queryJob(getHandle(), param1);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int getData(int param1, int param2, ByteArrayHolder param3) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			// Filling the holder is left to the service. Its data type is not checked here.
			result = wsClient.getJobBytes(getHandle(), param1, param2, param3);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public int getData(int param1, int param2, LongHolder param3) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			result = wsClient.getJobNumber(getHandle(), param1, param2, param3);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;

	}

	public int closeJob(int param1) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			// Readiness stays set after release, so later calls still reach the service.
			result = wsClient.releaseJob(getHandle(), param1);
			if (553648129 != result) {

				break;
			}// if

			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;
	}

}
