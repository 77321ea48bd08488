/*
 * ErrorCodeException subtype whose constructor passes its code and message straight to the base.
 */
package com.fenvibex.errors;

public class HashException extends ErrorCodeException {

	public HashException(int code, String message) {
		super(code, message);
	}

}
