package com.fenvibex.kernel;

import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;

/** 
 * Wrapper for the kernel interface
 *
 */
public final class KernelBridge extends KernelInterface 
{
    /**
     * Final class whose overrides only delegate to KernelInterface, one for each SetData value
     * type: bytes, text or integer.
     */
    @Override
    public int SetData(OLSC_Variant arg0, int arg1, byte[] arg2, int arg3) 
    {
    	return super.SetData(arg0, arg1, arg2, arg3);
    }
    
    @Override
    public int SetData(OLSC_Variant arg0, int arg1, String arg2, int arg3) 
    {
    	return super.SetData(arg0, arg1, arg2, arg3);
    }
    
    @Override
    public int SetData(OLSC_Variant arg0, int arg1, int arg2, int arg3) 
    {
    	return super.SetData(arg0, arg1, arg2, arg3);
    }
}
