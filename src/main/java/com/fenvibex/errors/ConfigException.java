/*
 * ErrorCodeException subtype whose constructor passes its code and message straight to the base.
 */
package com.fenvibex.errors;

public class ConfigException extends ErrorCodeException {

	public ConfigException(int code, String message) {
		super(code, message);
	}

}
