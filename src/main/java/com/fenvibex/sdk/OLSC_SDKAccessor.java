/*
 * Declares the native OLSC entry points and loads their library once, guarded by a static flag,
 * then initializes the API through OLSC_InitializeAPI; the instance methods depend on that load
 * having succeeded.
 */
package com.fenvibex.sdk;

import java.io.File;

public class OLSC_SDKAccessor {

	private static boolean loaded = false;
	
	public synchronized static native int OLSC_InitializeAPI(byte[] additionalData);
	
	public synchronized static int loadNativeLibrary(String nativeLibPath) throws Exception{
		
		// 553648129 is the success code
		int iret = 553648129;
		// Any later call returns this code, even after a failed OLSC_InitializeAPI below, because
		// loaded is set as soon as System.load succeeds.
		if (true == loaded)	
			return -520028411;
	
		File libFile = new File(nativeLibPath);
		if (null == libFile || false == libFile.exists())
			return -520028407;
		if (false == libFile.canRead())
			return -520028175;
		
		try {
			System.load(nativeLibPath);
			loaded = true;
		}
		catch(UnsatisfiedLinkError e){
			return -520028174;
		}
		
		// An empty array is passed as additional data; any code other than the success code is
		// returned unchanged.
		iret = OLSC_InitializeAPI(new byte[0]);
		if (553648129 != iret)
			return iret;
		
		return 553648129;
	}
		
	public native int OLSC_SetJob(int rpcAPI, int client, OLSC_Variant job);
	
	public native int OLSC_SetData(OLSC_Variant job, int id, OLSC_Variant parameter, int index);
	
	public native int OLSC_DoJob(OLSC_Variant job, int doModus);
	
	public native int OLSC_GetData(OLSC_Variant job, int id, int index, OLSC_Variant result);
	
	public native int OLSC_CloseJob(OLSC_Variant job, int reason);
}
