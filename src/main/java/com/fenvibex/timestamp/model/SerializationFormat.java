/*
 * Lists the two serialization formats, ASN1 and XMLERS, that an EncodedData can record.
 */
package com.fenvibex.timestamp.model;

public enum SerializationFormat {
	ASN1,
	XMLERS;

	private SerializationFormat() {
	}
}
