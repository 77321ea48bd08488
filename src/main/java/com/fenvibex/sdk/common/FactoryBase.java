package com.fenvibex.sdk.common;

import com.fenvibex.log.Logger2;

/**
 * <p>
 * Base Job Factory. JobFactory implementations can use this class as a base class.
 * </p>
 */
public abstract class FactoryBase implements JobFactory {

	// state
	private boolean ready = false;

	/**
	 * <p>
	 * Constructor.
	 * </p>
	 */
	protected FactoryBase() {
		Logger2.logTrace("ctor");
		// Stays false until a subclass's initialize succeeds. While it is false, createJob returns
		// null.
		ready = false;
	}

	/**
	 * <p>
	 * Whether the factory has been initialized successfully.
	 * </p>
	 * 
	 * @return True or False
	 */
	public boolean getReady() {
		return ready;
	}

	/**
	 * <p>
	 * Marks the factory as initialized or not.
	 * </p>
	 * 
	 * @param param
	 *            True or False
	 */
	protected void setReady(boolean param) {
		ready = param;
	}
}
