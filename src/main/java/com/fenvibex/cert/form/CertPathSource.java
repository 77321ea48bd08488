package com.fenvibex.cert.form;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

/**
 * Class used to provide the access to the native source.
 */
public class CertPathSource {
	
	/** Value, which represents a unique identifier of the native source. */
	private String value = null;
	
	/** 
	 * Constructor of the class.
	 */
	protected CertPathSource(){
		
	}
	
	/**
	 * Assigns the native source identifier to the value, which identifies the native source.
	 * @param value A unique identifier of the native source.
	 */
	public void setValue(String value){
		// This value is the first argument of every native request built in
		// CertChainView.fetchChainHandler.
		this.value = value;
	}
	
	/**
	 * Returns the native source identifier.
	 * @return Native source identifier as presented within the value of this object.
	 */
	public String getValue(){
		return this.value;
	}
	
	/**
	 * Sends a request command to the native software layer.
	 * The command is represented by the given string.
	 * Result data is returned as a string.
	 * @param command A string with the request command.
	 * @return The result data as string provided by the native software layer.
	 */
    public String queryNative(String command) {
    	OLSC_NativeData nativeData = null;
	    nativeData = OLSC_NativeData.getInstance();
    	// The shared OLSC_NativeData instance handles the request. A null result is treated by
    	// callers as no data.
    	return (nativeData.doCommit(command));	
    }
}
