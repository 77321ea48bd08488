package com.fenvibex.display.parsedialog;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Base64;

import com.fenvibex.log.Logger2;

/**
 * Conversions the parse dialogs share: the kernel's Base64 transport of the parser results into
 * text, character codes into names, numbers and Unicode blocks, and sizes into grouped numbers.
 */
public class CharacterFilter {

	/**
	 * Decodes a Base64 parser result (line breaks allowed) into its UTF-8 text. Data that is not
	 * Base64 gives "", which the parsers report as empty input.
	 */
	public String encodeXml(String data) {
		if (null == data) {
			return "";
		}
		try {
			return new String(Base64.getDecoder().decode(data.replaceAll("\\s", "")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException ex) {
			Logger2.logError("not Base64: " + ex.getMessage());
			return "";
		}
	}

	/** Formats a size or count with the grouping of the default locale, e.g. 12.345. */
	public String format(long value) {
		return NumberFormat.getIntegerInstance().format(value);
	}

	/** True for the printable ASCII characters, which a hex dump shows as they are. */
	public boolean isPrintable(char c) {
		return c >= 0x20 && c < 0x7F;
	}

	/**
	 * Reads a character code written as hex, with or without a 0x or U+ prefix, e.g. "0x00A0".
	 * Returns -1 for a code that can't be read.
	 */
	public int parseCharCode(String code) {
		if (null == code) {
			return -1;
		}
		String hex = code.trim();
		if (hex.startsWith("0x") || hex.startsWith("0X") || hex.startsWith("U+") || hex.startsWith("u+")) {
			hex = hex.substring(2);
		}
		try {
			return Integer.parseInt(hex, 16);
		} catch (NumberFormatException ex) {
			return -1;
		}
	}

	public boolean toBoolean(String value) {
		return null != value && (value.trim().equalsIgnoreCase("true") || value.trim().equals("1"));
	}

	/** The Unicode name of the character with the given code, e.g. NO-BREAK SPACE. */
	public String toCharName(String code) {
		int cp = parseCharCode(code);
		if (cp < 0 || false == Character.isValidCodePoint(cp)) {
			return String.valueOf(code);
		}
		String name = Character.getName(cp);
		return (null == name) ? formatCharNumber(cp) : name;
	}

	public String formatCharNumber(int cp) {
		return String.format("U+%04X", cp);
	}

	/** The Unicode block of the character, e.g. LATIN 1 SUPPLEMENT. */
	public String formatCharScope(int cp) {
		if (cp < 0 || false == Character.isValidCodePoint(cp)) {
			return "";
		}
		Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);
		return (null == block) ? "" : block.toString().replace('_', ' ');
	}
}
