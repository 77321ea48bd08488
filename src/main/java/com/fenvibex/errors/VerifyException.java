/*
 * ErrorCodeException subtype whose constructor passes its code and message straight to the base.
 */
package com.fenvibex.errors;

public class VerifyException extends ErrorCodeException {

	public VerifyException(int code, String message) {
		super(code, message);
	}

}
