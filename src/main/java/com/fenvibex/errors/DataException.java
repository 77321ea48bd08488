/*
 * ErrorCodeException subtype whose constructor passes its code and message straight to the base.
 */
package com.fenvibex.errors;

public class DataException extends ErrorCodeException {

	public DataException(int code, String message) {
		super(code, message);
	}

}
