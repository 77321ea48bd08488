package com.fenvibex.sdk.common;

/**
 * 
 * PURPOSE: Holder class for int values
 * 
 */
public class CsiqIntHolder {

	/**
	 * data for the holder
	 */
	private int m_data = 0;
	
	/**
	 * @return the holder's data
	 */
	public int getData() {
		// This is 0 until setData has been called.
		return m_data;
	}
	
	/**
	 * @param data the holder's data
	 */
	public void setData( int data ) {
		 m_data = data;
	}
	
}
