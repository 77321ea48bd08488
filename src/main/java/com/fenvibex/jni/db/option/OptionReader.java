package com.fenvibex.jni.db.option;

import com.fenvibex.jni.db.CsiqJNIDB;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.StringHolder;

public class OptionReader {

	private OptionReader() {

	}

	/**
	 * Returns the "DEFAULT_LANGUAGE" option from section "LANGUAGE", or "de_DE" when that value is
	 * null or empty.
	 */
	public static String getDefaultLanguage() {
		String strLanguage = readOption("DEFAULT_LANGUAGE", "LANGUAGE");
		if (strLanguage != null && strLanguage.length() > 0) {
			return strLanguage;
		} else {
			return "de_DE";
		}
	}

	/**
	 * Reads an option from the user properties, falling back to the system
	 * properties. Returns an empty string if neither lookup succeeds.
	 */
	private static String readOption(String strIdentifier, String strSection) {
		Logger2.logDebug("getting " + strIdentifier + "  " + strSection);
		StringHolder strOption = new StringHolder();

		// 553648129 is the success code of the native property lookup
		int result = CsiqJNIDB.getUserProperty(strIdentifier, strSection,
				strOption);
		if (553648129 == result) {
			String option = strOption.getValue();
			Logger2.logDebug("option = " + option);
			return option;
		}

		// Reached only when the user lookup fails. The same holder is reused, so only a successful
		// system lookup supplies the returned value.
		result = CsiqJNIDB.getSystemProperty(strIdentifier, strSection,
				strOption);
		if (553648129 == result) {
			String option = strOption.getValue();
			Logger2.logDebug("option = " + option);
			return option;
		}
		Logger2.logTraceHex("failed with", result);
		return "";
	}
}
