package com.fenvibex.timestamp.model;

/**
 * Mutable holder of a string key and value, both null until set.
 */
public class StringPair {

	private String key = null;
	private String value = null;

	public StringPair() {
		super();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
