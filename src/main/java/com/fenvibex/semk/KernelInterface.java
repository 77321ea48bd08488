/*
 * Declares the native entry points for job setup, data exchange and job closing. It also adds Java
 * overloads of SetData that wrap a byte array, a string or an int into an OLSC_Variant and pass it
 * to the native SetData.
 */
package com.fenvibex.semk;

import com.fenvibex.sdk.OLSC_Variant;

/**
* Class:         KernelInterface<br>
* Description:   stub methods to access the native methods in SEMK<br>
*/
public class KernelInterface {

	public native int SetJob(int kstate, int kjob_id, OLSC_Variant config_data);

	public native int SetData(OLSC_Variant kstate, int what, OLSC_Variant what_data, int what_size);
	
	public int SetData(OLSC_Variant kstate, int what, byte[] what_data, int what_size)
	{
		// A null state or a null payload returns -520028164 without reaching the native code.
		if((null == kstate) || (null == what_data))
		{
			return -520028164;
		}
		else
		{
			return SetData(kstate, what, new OLSC_Variant(what_data), what_size);
		}
	}
	
	public int SetData(OLSC_Variant kstate, int what, String what_data, int what_size)
	{
		if((null == kstate) || (null == what_data))
		{
			return -520028164;
		}
		else
		{
			// getBytes uses the platform default charset, so the bytes passed on depend on it.
			return SetData(kstate, what, new OLSC_Variant(what_data.getBytes()), what_size);
		}
	}	
	
	public int SetData(OLSC_Variant kstate, int what, int what_data, int what_size)
	{
		return SetData(kstate, what, new OLSC_Variant(what_data), what_size);
	}
	
	public native int DoJob(OLSC_Variant kstate, int job);
	
	public native int GetData(OLSC_Variant kstate, int what, int what_size, OLSC_Variant what_data);

	public native int CloseJob(OLSC_Variant kstate, int job);
	
	public native int ClearData(OLSC_Variant kstate, int what_size, int what_data);
	
	public void RegisterNativesLookup()
	{
	}
	
}
