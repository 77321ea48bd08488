package com.fenvibex.sdk.common;

/**
 * <p>
 * Wraps a byte array as an object for interface call parameters.
 * </p>
 */
public class ByteArrayHolder {

	// data
	private byte[] data = null;

	/**
	 * <p>
	 * Returns the byte array.
	 * </p>
	 * 
	 * @return byte array
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * <p>
	 * Sets the byte array.
	 * </p>
	 * 
	 * @param param
	 *            byte[]
	 */
	public void setData(byte[] param) {
		// Stores the array reference itself, so later changes to the caller's array show through
		// getData.
		data = param;
	}

}
