package com.fenvibex.sdk.common;

/**
 * <p>
 * Wraps a boolean value as an object for interface call parameters.
 * </p>
 */

public final class CsiqBooleanHolder {

	// data
	private boolean m_data = false;

	/**
	 * <p>
	 * Returns the boolean value.
	 * </p>
	 * 
	 * @return True or False
	 */
	public boolean getData() {
		// Reads false until setData is called, so the holder can act as an out-parameter.
		return m_data;
	}

	/**
	 * <p>
	 * Sets the boolean value.
	 * </p>
	 * 
	 * @param param
	 *            True or False
	 */
	public void setData(boolean param) {
		m_data = param;
	}

}
