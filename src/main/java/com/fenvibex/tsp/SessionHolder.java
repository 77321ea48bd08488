/*
 * Keeps a session id string for its owner and passes XML to the OLSC_NativeData singleton's
 * doCommit, returning that call's result unchanged.
 */
package com.fenvibex.tsp;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

public class SessionHolder {

	private String value = null;
	
	public SessionHolder() {
	}
	
	public void setValue(String val){
		value = val;
	}
	
	public String getValue(){
		return value;
	}
	
	public String commit(String xmlData){
		String	signedXML = null;
		OLSC_NativeData caller = OLSC_NativeData.getInstance();
		signedXML = caller.doCommit(xmlData);
		return signedXML;
	}
	
}
