/*
 * Final subclass of KernelInterface whose three SetData overloads, taking byte array, String or
 * int data, pass their arguments unchanged to the superclass and return its int result.
 */
package com.fenvibex.kernel;

import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;

/** 
 * Wrapper for the kernel interface
 *
 */
public final class KernelBridge extends KernelInterface 
{
    @Override
    public int SetData(OLSC_Variant kstate, int what, byte[] what_data, int what_size) 
    {
    	return super.SetData(kstate, what, what_data, what_size);
    }
    
    @Override
    public int SetData(OLSC_Variant kstate, int what, String what_data, int what_size) 
    {
    	return super.SetData(kstate, what, what_data, what_size);
    }
    
    @Override
    public int SetData(OLSC_Variant kstate, int what, int what_data, int what_size) 
    {
    	return super.SetData(kstate, what, what_data, what_size);
    }
}
