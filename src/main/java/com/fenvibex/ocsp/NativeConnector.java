package com.fenvibex.ocsp;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

/**
 * The OCSP query's line to the kernel: the session the requests are built for, and the commit
 * that sends a request and returns the kernel's answer (null for a null request).
 */
public class NativeConnector {

	private String session = null;

	public void setSession(String session) {
		this.session = session;
	}

	public String getSession() {
		return session;
	}

	public String sendRequest(String request) {
		if (null == request) {
			return null;
		}
		return OLSC_NativeData.getInstance().doCommit(request);
	}
}
