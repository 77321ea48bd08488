/*
 * Sets up the CORBA-style backend by loading a native library from a configured path, then creates
 * CorbaJob objects that all share one DataSetter. createJob returns null unless initialize has
 * already succeeded.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.DataSetter;

import java.util.Properties;

public class CorbaSdk extends SdkBase {

	private DataSetter nativeLib = null;
	
	protected CorbaSdk() {
		Log.debug("ctor");
		this.nativeLib = null;
	}

	@Override
	public int initialize(Properties props) {
		final int result_ok = 553648129;
		int result = result_ok;
		Log.debug("processing...");
		do {
			// Check if a location property exists within properties
			String slocation = props
					.getProperty("SDK_NLIB_LOCATION");
			// A missing or whitespace-only SDK_NLIB_LOCATION stops setup with -520028164 before
			// anything is loaded.
			if (null == slocation || 0 == slocation.trim().length()) {
				result = -520028164;
				break;
			}

			if (null == (this.nativeLib = new DataSetter())) {
				result = -520028166;
				break;
			}

			// An exception thrown while loading is logged and reported as -520028161, and the SDK
			// stays not ready.
			try {
				if (result_ok != (result = DataSetter
						.loadNativeLibrary(slocation))) {
					Log.error("OLSC_Initialize failed: ", result);
					break;
				}
			} catch (Exception ex) {
				Log.exception("", ex);
				result = -520028161;
				break;
			}
			setReady(true);
		} while (false);
		Log.debug("returning", result);
		return result;
	}

	@Override
	public Job createJob(int job_type, int flags) {
		int result = 553648129;
		Job ret_job = null;
		Log.debug("processing...");
		do {
			if (!isReady()) {
				result = -520028411;
				break;
			}
			com.fenvibex.sdk.OLSC_Variant results = new com.fenvibex.sdk.OLSC_Variant();
			if (553648129 != (result = this.nativeLib.OLSC_SetJob(
					job_type, flags, results))) {
				Log.error("OLSC_SetJob failed", result);
				break;
			}
			if (1 != results.type) {
				result = -520028174;
				break;
			}
			// The id arrives as a long and the int cast keeps only its low 32 bits, so 4294967297
			// would become 1.
			ret_job = new CorbaJob(
					(int) results.longValue, this.nativeLib);
		} while (false);
		Log.debug("returning", result);
		// Every failure path ends with a null job, so callers see the status only in the log.
		if (553648129 != result) {
			ret_job = null;
		}
		return ret_job;
	}

}
