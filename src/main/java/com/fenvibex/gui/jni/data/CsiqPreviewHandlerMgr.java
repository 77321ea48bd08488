package com.fenvibex.gui.jni.data;

/**
 * Holder for the static native deregistration call only; instances carry no state.
 */
public class CsiqPreviewHandlerMgr
{

    public CsiqPreviewHandlerMgr() {}
    
    /**
     * This method deregister a instance for the preview handler from the library.
     * @return status code of the native library
     */
    public static native int OLSC_Deregister();

}
