package com.fenvibex.sdk.common;

/**
 * <p>
 * Helper for passing an int value.
 * </p>
 */
public class IntHolder {

	/**
	 * Starts at 0, so an unset holder cannot be told apart from an explicit 0.
	 */
	private int value = 0;

	/**
	 * <p>
	 * Returns the int value.
	 * </p>
	 * 
	 * @return int
	 */
	public int getValue() {
		return value;
	}

	/**
	 * <p>
	 * Sets the int value.
	 * </p>
	 * 
	 * @param param
	 *            int
	 */
	public void setValue(int param) {
		value = param;
	}

}
