package com.fenvibex.semk;

/**
 * 
 * This is a marker interface without any methods.
 *
 */
public interface Marker {

	//empty

}
