/*
 * Maps error codes to texts from messages.properties, which is loaded once when the class is
 * initialised; a read error is ignored and leaves the table as far as it got.
 */
package com.fenvibex.crypto.tsp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Looks up error messages in messages.properties.
 */
public class ErrorMessages {

	private static Properties messages = null;

	static {
		messages = new Properties();
		InputStream is = ErrorMessages.class
				.getResourceAsStream("messages.properties");
		try {
			messages.load(is);
			is.close();
		} catch (IOException e) {
			// ignore
		}
	}

	public static String getMessage(ErrorCode errorCode) {
		if (null == errorCode) {
			errorCode = ErrorCode.ERROR_UNKNOWN;
		}
		// Underscores become dots and letters lower case, so ERROR_IO looks up error.io; a missing
		// key falls back to the ERROR_UNSPEC text, which may itself be null.
		String message = messages.getProperty(toMessageKey(errorCode));
		if (null == message) {
			message = messages.getProperty(toMessageKey(ErrorCode.ERROR_UNSPEC));
		}

		return message;
	}

	private static String toMessageKey(ErrorCode code) {
		return code.name().replaceAll("_", ".").toLowerCase();
	}
}
