package com.fenvibex.sdk.common;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.DataSetter;
import com.fenvibex.sdk.OLSC_Variant;

/**
 * <p>
 * Java Job backed by the native SDK library.
 * </p>
 */
public class CorbaJob extends BaseJob {

	/**
	 * <p>
	 * Constructor.
	 * </p>
	 * 
	 * @param handle
	 *            job handle
	 * @param dataSetter
	 *            native library
	 */
	public CorbaJob(int handle, DataSetter dataSetter) {
		super(handle);
		nativeLib = dataSetter;
		// Without a library the job stays not ready, and every call returns the not-ready code.
		if (null != nativeLib) {
			setReady(true);
		}
	}

	public int setData(int dataId, byte[] dataValue, int dataSize) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		// Runs once, so every exit path shares the final log and return.
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}
			// A fresh variant wraps the int handle for each native call.
			OLSC_Variant handle = new OLSC_Variant(getHandle());

			result = nativeLib.setDataBytes(handle, dataId, dataValue, dataSize);
			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_SetData failed", result);
				break;
			}// if

			break;
		}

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

			OLSC_Variant handle = new OLSC_Variant(getHandle());
			// The long is narrowed to int, keeping only the low 32 bits, e.g. 4294967297 becomes
			// 1.
			result = nativeLib.setDataInt(handle, dataId, (int)dataValue, dataType);
			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_SetData failed", result);
				break;
			}// if


			break;
		}// while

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
			}// if

			OLSC_Variant handle = new OLSC_Variant(getHandle());

			result = nativeLib.OLSC_DoJob(handle, timeout);

			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_DoJob failed", result);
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

			OLSC_Variant handle = new OLSC_Variant (getHandle());
			OLSC_Variant data = new OLSC_Variant ();

			// The holder is written only after a success code and a byte-array variant (type 2).
			// On failure it keeps its old value.
			result = nativeLib.OLSC_GetData(handle, paramId, valueId, data);
			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_GetData failed", result);
				break;
			}

			if (2 != data.type) {
				result = -520028174; // unexpected data type
				break;
			}

			// dataValueHolder is first touched here, so a null holder throws only after the native call
			// succeeded.
			dataValueHolder.setData(data.byteData);

			break;
		}// while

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

			OLSC_Variant handle = new OLSC_Variant(getHandle());
			OLSC_Variant data = new OLSC_Variant ();

			result = nativeLib.OLSC_GetData(handle, paramId, valueId, data);
			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_GetData failed", result);
				break;
			}

			// Integer data must come back as type 1. Other types yield the unexpected-type code.
			if (1 != data.type) {
				result = -520028174; // unexpected data type
				break;
			}

			dataValueHolder.setValue(data.longValue);

			break;
		}// while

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

			OLSC_Variant handle = new OLSC_Variant (getHandle());
			// Closing does not clear readiness, so later calls on this job still reach the
			// library.
			result = nativeLib.OLSC_CloseJob(handle, disposition);

			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_CloseJob failed", result);
				break;
			}// if


			break;
		}// while

		Logger2.logTraceHex("returning", result);

		return result;
	}

	// state
	private DataSetter nativeLib = null;

}
