package com.fenvibex.display.parsedialog;

import java.util.List;

/**
 * The character filter of the parse dialogs together with the formatting of the message lists
 * that the PDF parse results show.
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
}
