/*
 * Error categories for SocksException; every constant carries the same code, so callers tell them
 * apart by identity.
 */
package com.fenvibex.net.ssl.socks;

public enum SocksErrorType {
	UNEXPECTED(-520028360),
	AUTHENTICATOR_MISSING(-520028360),
	AUTHENTICATION_FAILED(-520028360),
	UNEXPECTED_PROTOCOLRESULT(-520028360),
	UNSUPPORTED_PROTOCOL(-520028360),
	UNSUPPORTED_AUTHMETHOD(-520028360);
	
	private int code = -1;
	
	private SocksErrorType(int i) {
		this.code = i;
	}
	
	public int getCode() {
		return this.code;
	}
}
