/*
 * Stores OCSP responses under keys built as "ocsp" plus a number. The keys sort as strings, so
 * "ocsp10" comes before "ocsp2".
 */
package com.fenvibex.xml.cert;

import java.util.TreeMap;

public class OcspResponses {
	private TreeMap <String, OcspResponse> ocspResponses = null;

	public OcspResponses () {
		ocspResponses = new TreeMap <String, OcspResponse> ();
	}
	
	/**
	 * Only creates a response; it is not stored until putOcspResponse is called.
	 */
	public synchronized OcspResponse newOcspResponse () {
		return new OcspResponse ();
	}
	public synchronized void putOcspResponse (int idNumber, OcspResponse ocspResponse) {
		String id = new String ("ocsp" + idNumber);
		// A number used again replaces the earlier response.
		ocspResponses.put (id, ocspResponse);
	}
	public synchronized TreeMap <String, OcspResponse> getOcspResponses () {
		return ocspResponses;
	}
}
