/*
 * Builds jobs that call a KernelBridge directly: initialize creates the bridge and marks the
 * factory ready, then createJob asks that bridge for a handle and wraps it in a DirectJob that
 * shares the same bridge. Both methods log the status code they end with, and createJob returns
 * null unless the code is success.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;

import java.util.Properties;

/**
* <p>
* Java JobFactory for Direct mode.
* </p>
*/
public class DirectJobFactory extends FactoryBase {

	// state
	private KernelBridge library = null;

	protected DirectJobFactory() {
		Logger2.logTrace("ctor");
		library = null;
	}

	/**
	 * The props argument is not read here; each call builds a new bridge, replacing any earlier
	 * one, and marks the factory ready.
	 */
	public int initialize(Properties props) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			library = new KernelBridge();
			if (null == library) {
				result = -520028166; // not enough memory
				break;
			}// if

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

			OLSC_Variant handle = new OLSC_Variant();

			result = library.SetJob(kind, key, handle);
			if (553648129 != result) {
				Logger2.logErrorHex("SetJob failed", result);
				break;
			}// if

			// The handle must come back as type 1; its longValue is then narrowed to int, so only
			// its low 32 bits reach the job.
			if (1 != handle.type) {
				result = -520028174; // unexpected data type
				break;
			}// if

			job = new DirectJob((int)handle.longValue, library);

			break;
		}// while

		Logger2.logTraceHex("returning", result);

		if (553648129 != result) {
			job = null;
		}
		return job;
	}
}
