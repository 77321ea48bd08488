/*
 * Mutable holder for an encoded byte payload, stored and returned by reference without copying.
 */
package com.fenvibex.timestamp.model;

public class EncodedData {

	private byte[] payload = null;
	private SerializationFormat format = null;

	public EncodedData() {
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
}
