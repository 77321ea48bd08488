package com.fenvibex.properties;

import com.fenvibex.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesLoader {

	public PropertiesLoader() {

		Log.debug("constructor ...");
	}

	/**
	 * loads the Properties object with data from an input stream.
	 * 
	 * @param inputStream
	 *            is the data source
	 */
	public static Properties loadProperties(InputStream inputStream) {

		Log.debug(" going to loadProperties ...");

		Properties result = null;

		try {

			result = PropertiesLoader.loadPropertiesWithEncoding(inputStream,
					"UTF-8");

		} catch (IOException e) {
			// A read failure yields an empty Properties object, so callers never receive null.
			result = new Properties();
			e.printStackTrace();

			if (Log.isDebugEnabled()) {
				Log.error(e.getMessage(), e);
			}

		}
		return result;
	}

	/**
	 * Reads the stream with the given encoding, escapes all characters above
	 * '~' as unicode escapes and loads the result as properties.
	 * 
	 * @param inputStream
	 *            is the data source
	 * @param inputEncoding
	 *            is the encoding of the data source
	 * @return the loaded properties
	 * @throws IOException
	 */
	public static Properties loadPropertiesWithEncoding(final InputStream inputStream,
			final String inputEncoding) throws IOException {

		if (Log.isDebugEnabled())
			Log.debug("loadProperties ...");

		StringBuilder propFileAsString = new StringBuilder();

		InputStreamReader reader = new java.io.InputStreamReader(inputStream,
				inputEncoding);

		while (true) {

			int read = reader.read();

			if (read < 0)
				break;
			propFileAsString.append((char) read);
		}

		// Properties.load reads bytes as ISO-8859-1, so every char above '~' was escaped first.
		// The string is then pure ASCII, and this conversion loses nothing. A backslash lies below
		// '~' and passes unchanged, so escapes already in the file keep working.
		byte[] bytes = escapeUnicode(propFileAsString.toString()).getBytes(
				"ISO-8859-1");

		ByteArrayInputStream in = new ByteArrayInputStream(bytes);

		Properties result = new Properties();

		result.load(in);

		if (Log.isDebugEnabled())
			Log.debug("Properties loaded...");

		return result;
	}

	// hex digit of the four bits of v starting at lshift
	private static char toHexDigit(char v, int lshift) {

		// Example for char 0x20AC: shifts 12, 8, 4 and 0 give the digits 2, 0, A and C.
		int shifted = v >> lshift;
		int value = shifted & 0xF;

		char result;

		if (value <= 9) {
			result = (char) ('0' + value);

		} else {
			result = (char) ('A' + (value - 10));
		}

		return result;
	}

	// replaces every character above '~' with a \\uXXXX escape
	private static String escapeUnicode(String utfStringToEscape) {

		StringBuilder result = new StringBuilder();

		int len = utfStringToEscape.length();

		for (int i = 0; i < len; i++) {
			char ch = utfStringToEscape.charAt(i);

			// This works on UTF-16 units, so a character outside the BMP becomes two escapes, one
			// per surrogate.
			if (ch > 126) {
				result.append('\\');
				result.append('u');

				result.append(toHexDigit(ch, 12));
				result.append(toHexDigit(ch, 8));
				result.append(toHexDigit(ch, 4));
				result.append(toHexDigit(ch, 0));
			} else {
				result.append(ch);
			}

		}

		return result.toString();

	}

}
