/*
 * Gathers error message entries and renders them as text lines: the title, the indented header
 * title, one indented line per entry, then the separator. It relies on the inherited entry list,
 * so initialize() must run before addEntry.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.log.Logger2;
import java.util.ArrayList;

public class BasicSection extends DialogSection {

	String label = "";
	int reservedIndex = 0;

	public int addEntry(ErrorMessageEntry errorMessageEntry) {

		if (null == errorMessageEntry) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}

		if (false == isInitialized()) {
		}

		if (null == entries) {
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

		// An empty section emits nothing at all, not even its title or separator, yet still
		// reports success.
		if (true == entries.isEmpty()) {
			return 553648129;
		}

		strArrayListAllEntries.add(getTitle());
		strArrayListAllEntries.add(indent + getHeaderTitle());     
		for (ErrorMessageEntry oBase : entries) {
			buffer = new StringBuffer();

			// Null entries, and entries whose formatting does not return the success code, are
			// skipped without producing a line.
			if (null != oBase) {
				if (553648129 == oBase.provideFormattedMessage(buffer)) {
					strArrayListAllEntries.add(indent + buffer.toString());
				}
			}
		}

		strArrayListAllEntries.add(getSeparator());

		return 553648129;
	}

}
