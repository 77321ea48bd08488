package com.fenvibex.timestamp.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ErrorMessages {

	private static Properties messages = null;

	static {
		// Loads messages.properties from this class's package. An IOException is ignored and
		// leaves the table empty or partial.
		messages = new Properties();
		InputStream is = ErrorMessages.class.getResourceAsStream("messages.properties");
		try {
			messages.load(is);
			is.close();
		}
		catch (IOException e) {
		}

	}

	/**
	 * @param code the error code; null is treated as ERROR_UNKNOWN
	 * @return the message for the code, or the ERROR_UNSPEC message if none is defined
	 */
	public static String getMessage(ErrorCode2 code) {
		String result;
		if (code == null) {
			code = ErrorCode2.ERROR_UNKNOWN;
		}
		result = messages.getProperty(key(code));
		// Falls back to the error.unspec entry. Returns null if that entry is missing too.
		if (result == null) {
			result = messages.getProperty(key(ErrorCode2.ERROR_UNSPEC));
		}
		return result;
	}
	
	
	/**
	 * @param code the error code
	 * @return the property key, the lower-case name with dots instead of underscores
	 */
	private static String key(ErrorCode2 code) {
		// Example: ERROR_HASH_OP_ALGLIST_EMPTY becomes "error.hash.op.alglist.empty".
		return code.name().replaceAll("_", ".").toLowerCase();
	}
}
