package com.fenvibex.crypto.tsp;

/**
 * Holds Default Data.
 * 
 *
 */
public class DataHolder
{

	private byte[] data = null;

	private EvidenceFormat token = null;


	/**
	 * @return the data
	 */
	public byte[] getData()
	{
		return data;
	}


	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(final byte[] data)
	{
		this.data = data;
	}
}
