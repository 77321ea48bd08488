/*
 * Backend that talks to a card service client opened on the WS_ENDPOINT property. All jobs it
 * creates share that one client. createJob returns null until initialize has opened the client
 * successfully.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.job.CardService;
import com.fenvibex.sdk.job.CardServiceClient;

import java.util.Properties;

public class WsBridgeSdk extends SdkBase {

	private CardService wsClient = null;
	
	protected WsBridgeSdk() {
		super();
		Log.debug("ctor");
		this.wsClient = null;
	}

	@Override
	public int initialize(Properties props) {
		final int result_ok = 553648129;
		int result = result_ok;
		Log.debug("processing...");
		do {
			String endPoint = props
					.getProperty("WS_ENDPOINT");

			if (null == (this.wsClient = new CardServiceClient())) {
				result = -520028166;
				break;
			} else if (result_ok != (result = this.wsClient.open(endPoint))) {
				break;
			}
			setReady(true);
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	@Override
	public Job createJob(int jobType, int flags) {
		int result = 553648129;
		WsBridgeJob ret_job = null;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}
			LongHolder results = new LongHolder();
			if (553648129 != (result = this.wsClient.createJob(
					jobType, flags, results))) {
				Log.error("OLSC_SetJob failed", result);
				break;
			}

			// The int cast keeps only the low 32 bits of the returned id, and unlike the other
			// backends there is no type check here.
			ret_job = new WsBridgeJob((int) results.getValue(),
					this.wsClient);
		} while (false);
		Log.debug("returning", result);
		if (553648129 != result) {
			ret_job = null;
		}
		return ret_job;
	}

}
