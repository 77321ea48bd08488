/*
 * Stores timestamp responses under "tsp" plus a number, sorted as strings, so "tsp10" precedes
 * "tsp2"; creating one does not store it.
 */
package com.fenvibex.xml.cert;

import java.util.TreeMap;

public class TspResponses {
	private TreeMap <String, ResponseHandler> tspResponses = null;

	public TspResponses () {
		tspResponses = new TreeMap <String, ResponseHandler> ();
	}
	
	public synchronized ResponseHandler newTspResponse () {
		return new ResponseHandler ();
	}
	public synchronized void putTspResponse (int idNumber, ResponseHandler tspResponse) {
		String id = new String ("tsp" + idNumber);
		// A number used again replaces the earlier response.
		tspResponses.put (id, tspResponse);
	}
	public synchronized TreeMap <String, ResponseHandler> getTspResponses () {
		return tspResponses;
	}
}
