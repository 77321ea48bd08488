package com.fenvibex.display.parsedialog;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The character filter of the parse dialogs together with the formatting of the message lists
 * that the PDF parse results show and the code page views of a character found in a text.
 */
public class ConfigChecker extends CharacterFilter {

	/**
	 * No setting lets a parse dialog close without answering the kernel, so closing always
	 * commits the dismiss.
	 */
	public boolean isValid() {
		return false;
	}

	/** The messages one to a line, for a message box. */
	public String joinMessages(List<String> messages) {
		return String.join("\n", messages);
	}

	/** The messages one to an indented line, for the document's information text. */
	public String formatMessages(List<String> messages) {
		StringBuilder text = new StringBuilder();
		for (String message : messages) {
			text.append("   ").append(message).append('\n');
		}
		return text.toString();
	}

	/** The UTF-8 bytes of the text in hex, e.g. "C2 A0" for a no-break space. */
	public String toUtf8(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			hex.append(hex.length() > 0 ? " " : "").append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}

	/** The text's bytes in the DOS code page (850) read in the Windows code page (1252). */
	public String oemToAnsi(String text) {
		return new String(text.getBytes(Charset.forName("IBM850")), Charset.forName("windows-1252"));
	}

	/** The text's bytes in the Windows code page (1252) read in the DOS code page (850). */
	public String ansiToOem(String text) {
		return new String(text.getBytes(Charset.forName("windows-1252")), Charset.forName("IBM850"));
	}
}
