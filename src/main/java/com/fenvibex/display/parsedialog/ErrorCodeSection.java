/*
 * Renders entries as a titled block in which each line is the entry's Base64 error code decoded to
 * text, rather than its formatted catalog message. Entries are added with the same checks as in
 * the other sections. initialize() must have run for both methods to succeed.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.log.Logger2;
import java.util.ArrayList;

public class ErrorCodeSection extends DialogSection {

	private boolean ready = false;
	String label = "";
	private int reservedCount = 0;

	private AppContext appContext = null;

	public ErrorCodeSection() {
	}

	/**
	 * Sets only this class's own ready flag. The addEntry and output methods check the inherited
	 * flag, which only initialize() sets.
	 */
	public void initErrorCodes() {

		// get ref for AppContext
		appContext = AppContext.getInstance();

		ready = true;
	}

	public int addEntry(ErrorMessageEntry errorMessageEntry) {
		if (null == errorMessageEntry) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		if (null == entries) {
			Logger2.logError("Pointer error!");
			return -520028167;
		}

		entries.add(errorMessageEntry);

		return 553648129;
	}

	public int provideAllFormattedMessages(ArrayList<String> strArrayListAllEntries) {

		Logger2.logTrace("provideAllFormatedMessages()");

		StringBuffer buffer = null;

		if (null == strArrayListAllEntries) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		if (true == entries.isEmpty()) {
			return 553648129;
		}

		strArrayListAllEntries.add(getTitle());
		strArrayListAllEntries.add(indent + getHeaderTitle());

		for (ErrorMessageEntry oBase : entries) {
			buffer = new StringBuffer();

			// get ErrorCode Message
			String strMessage = "";
			// A code that does not decode yields an empty string, so the entry still produces an
			// indented, empty line.
			strMessage = oBase.decodeErrorCodeMessage();

			Logger2.logDebug("ErrorCodeMessage : " + strMessage);

			Logger2.logDebug("ErrorCodeValue   : " + oBase.getErrorCodeValue());

			strArrayListAllEntries.add(indent + strMessage);

		} // for

		strArrayListAllEntries.add(getSeparator());

		return 553648129;
	}

}
