package com.fenvibex.sdk.common;

/**
 * <p>
 * Helper for passing a string value.
 * </p>
 */
public class StringHolder {

	// data
	private String value = null;

	/**
	 * <p>
	 * Returns the string value.
	 * </p>
	 * 
	 * @return string value
	 */
	public String getValue() {
		// Returns null until setValue is called.
		return value;
	}

	/**
	 * <p>
	 * Sets the string value.
	 * </p>
	 * 
	 * @param param
	 *            string value
	 */
	public void setValue(String param) {
		value = param;
	}

}
