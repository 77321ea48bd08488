/*
 * Checked Exception base that pairs the message with an integer code, which getCode returns.
 */
package com.fenvibex.errors;

/**
 * Base error code exception.
 */
public class ErrorCodeException extends Exception {

	private int code = 0;

	public ErrorCodeException(int code, String message) {
		super(message);

		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
