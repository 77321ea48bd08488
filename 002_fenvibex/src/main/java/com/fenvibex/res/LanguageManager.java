/*
 * Holds one shared table of UI texts, loaded from a per-language properties resource on the
 * classpath, and answers text lookups from it. The constructor loads de_DE. reload asks
 * LanguageSetting for the configured code, maps it onto one of the four supported codes and loads
 * that file. changeLanguage loads a code directly. Every load ends by storing in currentLanguage
 * the code whose file was actually read, which is de_DE whenever the requested file is missing or
 * empty.
 */
package com.fenvibex.res;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.JobFactory;
import com.fenvibex.util.PropertiesLoader;

import java.io.InputStream;
import java.util.Properties;


public class LanguageManager {

	private static LanguageManager instance = null;
	private String currentLanguage = null;
	private String defaultLanguage = "de_DE";
	private String englishLanguage = "en_EN";
	private String russianLanguage = "ru_RU";
	private String japaneseLanguage = "ja_JP";
	private Properties messages = null;

	private JobFactory sdkCommon = null;

	public LanguageManager() {
		Logger2.logTrace("constructor, load default language( de) ...");
		loadLanguage(defaultLanguage);
	}

	/**
	 * Creates the instance on the first call, and that only loads de_DE; the configured language
	 * takes effect only after reload is called.
	 */
	public static LanguageManager getInstance() {

		Logger2.logTrace("processing getInstance ...");

		if (instance == null) {
			instance = new LanguageManager();
		}

		return instance;
	}

	public void reload() {
		detectLanguage();
	}

	/**
	 * Matching ignores case, so "RU_ru" selects ru_RU. A code that matches none of the four leaves
	 * currentLanguage at its previous value, and only a null previous value falls back to de_DE.
	 */
	private void detectLanguage() {
		String language = LanguageSetting.getInstance().getLanguage();

		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("###############################################");
			Logger2.logDebug("Language is " + language);
			Logger2.logDebug("###############################################");
		}



		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("user.language" + ">" + language + "<");
		}


		if (language != null) {
			if (language.equalsIgnoreCase(defaultLanguage)) {
				currentLanguage = defaultLanguage;
			} else if (language.equalsIgnoreCase(russianLanguage)) {
				currentLanguage = russianLanguage;
			} else if (language.equalsIgnoreCase(englishLanguage)) {
				currentLanguage = englishLanguage;
			} else if (language.equalsIgnoreCase(japaneseLanguage)) {
				currentLanguage = japaneseLanguage;
			}
		} else {

			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug("Fallbacking to german");
			}
			currentLanguage = defaultLanguage;




		}

		if (null == currentLanguage) {
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug("!current language is NULL, use default( de)");
			}

			currentLanguage = defaultLanguage;
		}

		loadLanguage(currentLanguage);

		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug(getText("ID_TXT_CURRENT_LANGUAGE") + " - " + currentLanguage);
		}
	}

	/**
	 * Sets the field only and does not reload messages, so getText keeps answering from the file
	 * loaded before.
	 */
	public void setCurrentLanguage(String currentLanguage) {
		this.currentLanguage = currentLanguage;
	}

	public String getCurrentLanguage() {
		return currentLanguage;
	}

	/**
	 * Loads "/com/fenvibex/res/<language>.properties", so "ru_RU" reads
	 * "/com/fenvibex/res/ru_RU.properties". Returns false only when an exception reaches the
	 * outer catch.
	 */
	private boolean loadLanguage(String language) {
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("load language >" + language + "<");
		}

		try {

			if (null == messages) {
				messages = new Properties();
			}
			// Because the table is cleared first, a PropertiesLoader call that throws leaves
			// messages empty, and the isEmpty check below then loads de_DE.
			messages.clear();

			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug("going to load resource /com/fenvibex/res/" + language + ".properties");
			}

			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug("I USE Classloader " + getClass().getClassLoader().getClass().getName());
			}

			InputStream is = null;
			try {
				is = LanguageManager.class.getResourceAsStream("/com/fenvibex/res/" + language + ".properties");
			} catch (Exception ex) {
				Logger2.logException(ex.toString(), ex);
			}
			if (is != null) {
				Logger2.logDebug("an instance of InputStream of .properties is created, class: " + is.getClass().getName());
				try {
					messages = PropertiesLoader.load(is);
				} catch (Exception ex) {
					Logger2.logException(ex.toString(), ex);
				}
			} else {
				Logger2.logDebug("an instance of InputStream of .properties is NULL!");
				// Nothing could be read, so the default language is loaded below instead.
				messages = null;
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
					Logger2.logException(ex.toString(), ex);
				}
			}

			// fall back to the default language if nothing could be loaded
			if (null == messages) {
				language = defaultLanguage;
				messages = new Properties();
				try (InputStream defIs = LanguageManager.class.getResourceAsStream("/com/fenvibex/res/" + defaultLanguage + ".properties")) {
					messages.load(defIs);
				}
			}

			// Also covers a file that exists but has no entries, or a load that threw; in either
			// case de_DE is loaded into the same empty table.
			if (messages.isEmpty()) {
				language = defaultLanguage;
				try (InputStream defIs = LanguageManager.class.getResourceAsStream("/com/fenvibex/res/" + defaultLanguage + ".properties")) {
					messages.load(defIs);
				}
			}

			// Stores the code that was actually loaded, so after a fallback getCurrentLanguage
			// reports de_DE and not the requested code.
			setCurrentLanguage(language);

			Logger2.logDebug("finish, language = >" + language + "<");

			return true;
		} catch (Exception e) {
			Logger2.logException(e.toString(), e);
		}

		return false;
	}

	/**
	 * Never returns null. A missing key gives "", and a null messages table throws
	 * NullPointerException, which is logged and also yields "".
	 */
	public String getText(String textID) {
		if (Logger2.isDebugEnabled()) {
		}

		String props = null;

		try {
			if (messages.containsKey(textID)) {
				props = messages.getProperty(textID);
			} else {
				props = "";
			}

		} catch (NullPointerException ex1) {
			Logger2.logException(ex1.toString(), ex1);
		}

		if (null == props) {
			return "";
		}
		return props;
	}

	/**
	 * Returns false without loading when the code equals the current one ignoring case, for
	 * example "DE_DE" while de_DE is loaded. A true result means some file was loaded, and that
	 * may be the de_DE fallback rather than the requested code.
	 */
	public boolean changeLanguage(String language) {

		if (getCurrentLanguage().equalsIgnoreCase(language)) {
			return false;
		}

		return loadLanguage(language);
	}
}
