package com.fenvibex.sdk.common;

/**
 * 
 * PURPOSE: Holder class for attributes that are collection of octets
 * 
 */
public class CsiqCollectionHolder {

	/**
	 * The collection that is held by this holder
	 */
	private byte[][] m_collection = null;

	/**
	 * Setter for the collection
	 * 
	 * @param collection the collection to set the holder to
	 */
	public void setCollection( byte[][] collection ) {
		// The array is stored as given and not copied, so later changes by the caller show through
		// getCollection.
		m_collection = collection;
	}

	/**
	 * Getter for the collection
	 * 
	 * @return current collection
	 */
	public byte[][] getCollection() {
		return m_collection;
	}
	
}
