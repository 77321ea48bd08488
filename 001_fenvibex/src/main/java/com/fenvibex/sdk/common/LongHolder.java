/*
 * Mutable long box used as an out-parameter, starting at zero.
 */
package com.fenvibex.sdk.common;

public class LongHolder {
	private long value = 0;

	public long getValue() {
		return this.value;
	}

	public void setValue(long newValue) {
		this.value = newValue;
	}
}
