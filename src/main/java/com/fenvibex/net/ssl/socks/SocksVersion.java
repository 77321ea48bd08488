/*
 * Version codes written as the first byte of SOCKS messages.
 */
package com.fenvibex.net.ssl.socks;

public enum SocksVersion {

	V4(4),
	V5(5);
	
	private int code = -1;
	
	private SocksVersion(int i) {
		this.code = i;
	}
	
	public int getCode() {
		return this.code;
	}
	
}
