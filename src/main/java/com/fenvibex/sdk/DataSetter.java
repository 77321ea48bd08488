/*
 * Wraps caller values in an OLSC_Variant and hands them to the native OLSC_SetData together with
 * the job, data id and index.
 */
package com.fenvibex.sdk;

public class DataSetter extends OLSC_SDKAccessor {

	public int setDataBytes(OLSC_Variant job, int id, byte[] data, int index) {
		// A null job or null array returns this error code without reaching native code.
		if(null == job || null == data)
			return -520028164;
		
		OLSC_Variant value = new OLSC_Variant(data);
		return OLSC_SetData(job, id, value, index);
	}

	public int setDataInt(OLSC_Variant job, int id, int data, int index) {
		OLSC_Variant value = new OLSC_Variant(data);
		return OLSC_SetData(job, id, value, index);
	}
}
