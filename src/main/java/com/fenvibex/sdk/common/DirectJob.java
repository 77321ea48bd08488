package com.fenvibex.sdk.common;

import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;

/**
 * <p>
 * Java Job for Direct mode.
 * </p>
 */
public class DirectJob extends BaseJob {

	// state
	private KernelBridge library;

	/**
	 * <p>
	 * Constructor.
	 * </p>
	 * 
	 * @param handle
	 *            job handle
	 * @param bridge
	 *            kernel bridge
	 */
	public DirectJob(int handle, KernelBridge bridge) {
		super(handle);
		library = bridge;
		// Without a bridge the job stays not ready, and every call returns the not-ready code.
		if (null != library) {
			setReady(true);
		}
	}

	public int setData(int dataId, byte[] dataValue, int dataSize) {

		Logger2.logTrace("processing...");

		int result = 553648129; // success code
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}// if

			// A fresh variant wraps the int handle for each bridge call.
			OLSC_Variant handle = new OLSC_Variant(getHandle());
			result = library.SetData(handle, dataId, dataValue, dataSize);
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
			result = library.SetData(handle, dataId, (int)dataValue, dataType);
			if (553648129 != result) {
				Logger2.logErrorHex("SetData failed", result);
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
		// Runs once, so every exit path shares the final log and return.
		while (true) {

			if (!getReady()) {
				result = -520028411; // not ready
				break;
			}

			OLSC_Variant handle = new OLSC_Variant(getHandle());

			result = library.DoJob(handle, timeout);

			if (553648129 != result) {
				Logger2.logErrorHex("DoJob failed", result);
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

			// The holder is written only after success and a byte-array variant (type 2). On
			// failure it keeps its old value.
			result = library.GetData(handle, paramId, valueId, data);
			if (553648129 != result) {
				Logger2.logErrorHex("OLSC_GetData failed", result);
				break;
			}

			if (2 != data.type) {
				result = -520028174; // unexpected data type
				break;
			}

			// dataValueHolder is first touched here, so a null holder throws only after the bridge call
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

			result = library.GetData(handle, paramId, valueId, data);
			if (553648129 != result) {
				Logger2.logErrorHex("GetData failed", result);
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
			// Closing does not clear readiness, so later calls on this job still reach the bridge.
			result = library.CloseJob(handle, disposition);

			if (553648129 != result) {
				Logger2.logErrorHex("CloseJob failed", result);
				break;
			}// if

			break;
		}// while

		Logger2.logTraceHex("returning", result);

		return result;
	}


}
