/*
 * Checked exception carrying a SocksErrorType alongside its message, so callers can branch on the
 * category.
 */
package com.fenvibex.net.ssl.socks;

public class SocksException extends Exception {

	private SocksErrorType errorType = null;
	
	public SocksException(SocksErrorType errorType, String desc) {
		super(desc);
		this.errorType = errorType;
	}
	
	public SocksErrorType getErrorType() {
		return this.errorType;
	}
	

}
