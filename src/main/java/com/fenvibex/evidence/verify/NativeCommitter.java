/*
 * Holds a string that the verifier passes into its native timestamp-check command, and sends each
 * command string to the shared OLSC_NativeData instance, returning its reply.
 */
package com.fenvibex.evidence.verify;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

public class NativeCommitter {

	private String value = null;
	
	public void setValue(String newValue){
		value = newValue;
	}
	public String getValue(){
		return value;
	}
	
	/**
	 * A null reply leaves the verifier with no result item, so its timestamp check fails.
	 */
	public String commit(String cmd){
		return OLSC_NativeData.getInstance().doCommit(cmd);
	}
}
