package com.fenvibex.timestamp.model;

/**
 * Mutable result record for a timestamp operation. It holds a hash tree, digest, encoded data, URI
 * and name alongside a status code, version and validity flag, and the int and boolean fields stay
 * 0 and false until set.
 */
public class TimestampResult {

	private HashNodes hashTree = null;

	private byte[] digest = null;

	private EncodedData encodedData = null;

	private String uri = null;

	private String name = null;

	/**
	 * Package-private, like version and valid, so classes in this package can read and write it
	 * directly.
	 */
	int statusCode;
	
	int version;
	
	boolean valid;

	public TimestampResult() {
		super();
	}

	public EncodedData getEncodedData() {
		return encodedData;
	}

	public void setEncodedData(EncodedData encodedData) {
		this.encodedData = encodedData;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
