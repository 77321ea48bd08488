package com.fenvibex.sdk.common;

/**
 * <p>
 * Helper for passing a long value.
 * </p>
 */
public class LongHolder {

	// data
	private long value = 0;

	/**
	 * <p>
	 * Returns the value.
	 * </p>
	 * 
	 * @return long
	 */
	public long getValue() {
		// Returns 0 until setValue is called, e.g. when a getData call failed before writing.
		return value;
	}

	/**
	 * <p>
	 * Sets the value.
	 * </p>
	 * 
	 * @param param
	 *            long
	 */
	public void setValue(long param) {
		value = param;
	}

}
