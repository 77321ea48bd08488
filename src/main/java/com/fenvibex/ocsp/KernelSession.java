package com.fenvibex.ocsp;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

public class KernelSession {
	//the last request handed over to the session
	private String request = null;

	/**
	 * default constructor
	 */
	public KernelSession() {
		super();
	}
	
	/**
	 * external entry point to set the built request to the special composed class field  
	 * @param request a String type parameter
	 */
	public void setRequest(String request) {
		this.request = request;
	}
	
    /**
     * external method to get the stored request from the composed field 
     * @return a String 
     */
    public String getRequest() {
		return request;
	}

    /**
     * external method to commit to send a request to Kernel 
     * @return a String response from internal native classes, or null if the request is null
     */
	public String commit(String request) {
		String resposne = null;
		// A null request never reaches the native layer and yields null. Only the argument is
		// sent; the field set by setRequest is not read here.
		if(null != request) {
			OLSC_NativeData dr = OLSC_NativeData.getInstance();			
				resposne = dr.doCommit(request);			
	    }
		return resposne;
	}
}
