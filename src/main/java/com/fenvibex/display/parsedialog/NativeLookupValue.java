/*
 * Holds a string value and forwards a parameter to the native data singleton's doCommit, returning
 * whatever that call returns.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

public class NativeLookupValue {

    private String value = "";
    
    public void setValue(final String strContent){
    	this.value = strContent;
    }
    
    public String getValue(){
    	return this.value;
    }

    public String resolveNative(final String strParam){
    	return OLSC_NativeData.getInstance().doCommit(strParam);
    }
    
}
