/*
 * ErrorCodeException subtype whose constructor passes its code and message straight to the base.
 */
package com.fenvibex.errors;

public class ProtocolException extends ErrorCodeException {
	
	public ProtocolException(int code, String message) {
		super(code, message);
	}

}
