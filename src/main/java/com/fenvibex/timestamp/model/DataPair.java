package com.fenvibex.timestamp.model;

/**
 * Holds two byte arrays by reference. The setters store the given array without copying it.
 */
public class DataPair {

	byte[] altData = null;
	private byte[] data = null;

	public DataPair() {

	}

	public byte[] getData() {
		return (this.data);
	}

	/**
	 * @param data2 the data to set
	 */
	public void setData(byte[] data2) {
		this.data = data2;
	}

	/**
	 * @return Returns the altData.
	 */
	public byte[] getAltData() {
		return altData;
	}

	/**
	 * @param altData The altData to set.
	 */
	public void setAltData(byte[] altData) {
		this.altData = altData;
	}
}
