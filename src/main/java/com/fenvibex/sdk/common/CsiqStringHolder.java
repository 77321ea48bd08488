package com.fenvibex.sdk.common;

/**
 * 
 * PURPOSE: Holder class for String attributes
 * 
 */
public class CsiqStringHolder {
	
	/**
	 * The String that is held by this holder
	 */
	private String m_data = null;

	/**
	 * Getter for the String
	 */
	public String getData() {
		// This is null until setData has been called with a value.
		return m_data;
	}
	
	/**
	 * Setter for the String
	 */
	public void setData( String data ) {
		m_data = data;
	}

}
