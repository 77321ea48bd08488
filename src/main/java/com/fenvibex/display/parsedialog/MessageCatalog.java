package com.fenvibex.display.parsedialog;

import java.util.Locale;

import com.fenvibex.res.LanguageManager;

/**
 * Texts of the parse dialogs, looked up by key in the language file. A key that the file does not
 * hold gives "" from getText; getString gives the IDS_UNKNOWN text instead, so that an unknown TIFF
 * tag id shows as unknown.
 */
public class MessageCatalog {

	private static final String UNKNOWN_KEY = "IDS_UNKNOWN";

	public String getText(String key) {
		if (null == key) {
			return "";
		}
		return LanguageManager.getInstance().getText(key);
	}

	public String getMessage(String key) {
		return getText(key);
	}

	public String getValue(String key) {
		return getText(key);
	}

	public String getString(String key) {
		String text = getText(key);
		if (0 == text.length() && false == UNKNOWN_KEY.equals(key)) {
			text = getText(UNKNOWN_KEY);
		}
		return text;
	}

	/** The separator between messages that are joined into one text. */
	public String getSeparator() {
		return "\n";
	}

	public String getTitle() {
		return getText("ID_TXT_OLSC");
	}

	/** The current language, for example de_DE. */
	public String getLocale() {
		String language = LanguageManager.getInstance().getCurrentLanguage();
		return (null == language) ? Locale.getDefault().toString() : language;
	}

	public String getLanguageCode() {
		return getLocale().split("_")[0];
	}

	public String getEncoding() {
		return "UTF-8";
	}
}
