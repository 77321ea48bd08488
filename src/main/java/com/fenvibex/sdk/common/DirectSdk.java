/*
 * Backend whose initialize reads no properties: it creates a KernelBridge and marks the SDK ready.
 * createJob asks the bridge for a job id and wraps that id, together with the same bridge, in a
 * DirectJob.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;

import java.util.Properties;

public class DirectSdk extends SdkBase {

	private KernelBridge directLib = null;

	protected DirectSdk() {
		super();
		Log.debug("ctor");
		this.directLib = null;
	}

	@Override
	public Job createJob(int jobType, int flags) {
		int result = 553648129;
		DirectJob ret_job = null;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}
			OLSC_Variant results = new OLSC_Variant();
			if (553648129 != (result = this.directLib.SetJob(
					jobType, flags, results))) {
				Log.error("SetJob failed", result);
				break;
			}
			// The SetJob output is read as an id only when its type is 1; otherwise the status
			// becomes -520028174.
			if (1 != results.type) {
				result = -520028174;
				break;
			}
			ret_job = new DirectJob((int) results.longValue,
					this.directLib);
		} while (false);
		Log.debug("returning", result);
		// Every failure path ends here with a null job, so the status is visible only in the log.
		if (553648129 != result) {
			ret_job = null;
		}
		return ret_job;
	}

	@Override
	public int initialize(Properties props) {
		final int result_ok = 553648129;
		int result = result_ok;
		Log.debug("processing...");
		do {
			if (null == (this.directLib = new KernelBridge())) {
				result = -520028166;
				break;
			}
			setReady(true);
		} while (false);
		Log.debug("returning", result);
		return result;
	}

}
