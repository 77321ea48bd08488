/*
 * Command codes written as the second byte of a SOCKS request.
 */
package com.fenvibex.net.ssl.socks;

public enum SocksCommand {

	CONNECT(1),
	BIND(2),
	UDPASSOC(3);
	
	private int code = -1;
	
	private SocksCommand(int i) {
		this.code = i;
	}
	
	public int getCode() {
		return this.code;
	}
}
