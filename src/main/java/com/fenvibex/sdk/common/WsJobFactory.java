package com.fenvibex.sdk.common;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.action.JobService;
import com.fenvibex.sdk.action.JobServiceClient;

import java.util.Properties;

/**
* <p>
* Java JobFactory for WS Bridge mode. Given an endpoint URL, connect to the
* web service.
* </p>
*/
public class WsJobFactory extends FactoryBase {

	
	// state
	private JobService wsClient = null;

	protected WsJobFactory() {
		Logger2.logTrace("ctor");
		wsClient = null;
	}

	public int initialize(Properties props) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			// WS_ENDPOINT is not checked, so a missing key passes null to connect.
			String endPoint = props.getProperty("WS_ENDPOINT");

			wsClient = new JobServiceClient();
			if (null == wsClient) {
				result = -520028166; // not enough memory
				break;
			}

			// The connect status is returned as is. Ready is set only on success.
			result = wsClient.connect(endPoint);

			if (553648129 != result)
				break;

			setReady(true);
			break;
		}// while(true)

		Logger2.logTraceHex("returning", result);

		return result;
	}

	public Job createJob(int kind, int key) {

		Logger2.logTrace("processing...");

		Job job = null;
		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			LongHolder handle = new LongHolder();

			// The service fills handle. Unlike the other factories, no type check follows.
			result = wsClient.openJob(kind, key, handle);
			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_SetJob failed", result);
				break;
			}// if

			// Narrowed to int, so only the low 32 bits of the returned handle are kept.
			job = new WsJob((int)handle.getValue(), wsClient);

			break;
		}

		Logger2.logTraceHex("returning", result);

		if (553648129 != result) {
			job = null;
		}
		return job;
	}

}
