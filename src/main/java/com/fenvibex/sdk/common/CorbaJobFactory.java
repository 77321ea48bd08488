package com.fenvibex.sdk.common;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.DataSetter;
import com.fenvibex.sdk.OLSC_Variant;

import java.util.Properties;

/**
 * <p>
 * Java JobFactory that loads the native SDK library named by the
 * SDK_NLIB_LOCATION property during initialization.
 * </p>
 */
public class CorbaJobFactory extends FactoryBase {

	/**
	 * <p>
	 * Constructor.
	 * </p>
	 */
	protected CorbaJobFactory() {
		Logger2.logTrace("ctor");
		nativeLib = null;
	}

	public int initialize(Properties props) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		// Properties replaces PropMap
		String slib = props.getProperty("SDK_NLIB_LOCATION");
		// The loop runs once. Each break jumps to the shared log and return with result already
		// set.
		while (true) {
			// A missing or whitespace-only SDK_NLIB_LOCATION fails before any load. A null props
			// has already thrown.
			if ((null == slib) || (0 == slib.trim().length())) {
				result = -520028164; // invalid argument
				break;
			}// if

			nativeLib = new DataSetter();
			if (null == nativeLib) {
				result = -520028166; // not enough memory
				break;
			}// if

			try {
				// The loader's status becomes the result. Any exception maps to the load-failure
				// code instead.
				result = DataSetter.loadNativeLibrary(slib);
			} catch (Exception e) {
				result = -520028161; // library could not be loaded
				Logger2.logException("", e);
				break;
			}// try

			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_Initialize failed: ", result);
				break;
			}// if

			// Ready only after a successful load, so createJob refuses until then.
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

			result = nativeLib.OLSC_SetJob(kind, key, handle);
			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_SetJob failed", result);
				break;
			}// if

			// The handle must come back as a long-typed variant (type 1). Anything else is
			// rejected.
			if (1 != handle.type) {
				result = -520028174; // unexpected data type
				break;
			}// if

			// Only the low 32 bits of the handle are kept, e.g. 4294967297 becomes 1.
			job = new CorbaJob((int)handle.longValue, nativeLib);

			break;
		}// while

		Logger2.logTraceHex("returning", result);

		// Any failure yields null, so no half-made job reaches the caller.
		if (553648129 != result) {
			job = null;
		}
		return job;
	}

	// state
	private DataSetter nativeLib = null;

}
