/*
 * ErrorCodeException subtype whose constructor passes its code and message straight to the base.
 */
package com.fenvibex.errors;

public class TransportException extends ErrorCodeException {

	public TransportException(int code, String message) {
		super(code, message);
	}

}
