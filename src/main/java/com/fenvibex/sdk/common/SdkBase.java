/*
 * Holds the ready flag shared by the SDK backends, which set it only after their initialize
 * succeeds.
 */
package com.fenvibex.sdk.common;

import com.fenvibex.logging.Log;

public abstract class SdkBase implements Sdk {

	/**
	 * Whether the SDK has been initialized successfully.
	 */
	private boolean ready = false;
	
	public boolean isReady() {
		return ready;
	}
	
	protected void setReady(boolean ready) {
		this.ready = ready;
	}
	protected SdkBase() {
		Log.debug("ctor");
		ready = false;
	}
}
