package com.fenvibex.res.localization;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageSetting;
import com.fenvibex.properties.PropertiesLoader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Handles localization support for openlimit classes.
 * 
 */
public abstract class LocalizedStrings {

	/** Selected language */
	private String currentLocale = null;

	/** Default language (German) */
	private String defaultLocale = "de_DE";

	/** Fallback language (English) */
	private String fallbackLocale = "en_EN";

	/** Current properties */
	private Properties strings = null;

	/** Resource path prefix of the properties files */
	private String resourcePath = "/com/fenvibex/res/";

	private HashMap<String, String> overrides = null;

	/** The language provider (defaults to LanguageSetting) */
	private LanguageProvider languageProvider = null;

	/**
	 * Reads the language from the provider again and reloads the strings for it.
	 */
	public void reload() 
	{
		selectLanguage(); 
	}
	
	/**
	 * Sets the language provider.
	 * 
	 * @param provider
	 *            the language provider.
	 */
	public void setLanguageProvider(LanguageProvider provider) {
		this.languageProvider = provider;

		// Strings are loaded right away, so the new provider's language applies to the next
		// getString call.
		this.selectLanguage();
	}

	/** Selects the language given by the language provider and loads its strings. */
	private void selectLanguage() {
		String lang = null;

		// Default to the standard language provider
		if (this.languageProvider == null) {
			// The LanguageSetting singleton is kept in the field and used by later reloads.
			this.languageProvider = LanguageSetting.getInstance();
		}

		lang = this.languageProvider.getLanguage();

		if (lang != null) {
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug("###############################################");
				Logger2.logDebug("Selected language = " + lang);
				Logger2.logDebug("###############################################");
			}

			// Only two locales are recognised, ignoring case; anything else falls back to
			// defaultLocale. For example, "EN_en" selects en_EN and "fr_FR" selects de_DE.
			if (lang.equalsIgnoreCase(this.defaultLocale)) {
				this.currentLocale = this.defaultLocale;
			} else if (lang.equalsIgnoreCase(this.fallbackLocale)) {
				this.currentLocale = this.fallbackLocale;
			} else {
				this.currentLocale = this.defaultLocale;
			}
		} else {
			this.currentLocale = this.defaultLocale;
		}

		// loadProperties builds the resource name from the currentLocale field, not from its
		// argument.
		loadProperties(currentLocale);
	}

	/**
	 * Loads the properties from a properties file defined by the selected
	 * language.
	 * 
	 * @return true if the operation was successful, otherwise false.
	 */
	private boolean loadProperties(String lang) {
		try {
			if (strings == null) {
				strings = new Properties();
			}
			// The old strings are cleared before loading, so a failed load leaves no entries and
			// getString returns keys unchanged.
			strings.clear();

			InputStream is = null;

			try {
				if (Logger2.isDebugEnabled()) {
					Logger2.logDebug("Try loading " + resourcePath + currentLocale + ".properties");
				}

				is = LocalizedStrings.class.getResourceAsStream(resourcePath + currentLocale + ".properties");
			} catch (Exception e) {
				Logger2.logException(e.toString(), e);
			}

			if (is != null) 
			{
				try (InputStream in = is) {
					// This replaces the strings object with the one the loader returns. If the
					// loader throws, the cleared object stays in place.
					strings = PropertiesLoader.loadProperties(in);
				} catch (Exception e) {
					Logger2.logException(e.toString(), e);
				}
			} 
			else 
			{
				if (Logger2.isDebugEnabled()) {
					Logger2.logDebug(" an instance of InputStream for .properties was NULL!");
				}

				// Reached only when the stream is null. Any exception here goes to the outer
				// catch, which returns false.
				this.currentLocale = this.defaultLocale;
				try (InputStream fallbackStream = LocalizedStrings.class.getResourceAsStream(resourcePath + currentLocale + ".properties")) {
					strings = PropertiesLoader.loadProperties(fallbackStream);
				}
			}

			// If the loader returned null, the default locale's file is loaded instead.
			if (strings == null) 
			{
				this.currentLocale = this.defaultLocale;

				strings = new Properties();
				try (InputStream defaultStream = LocalizedStrings.class.getResourceAsStream(resourcePath + currentLocale + ".properties")) {
					strings.load(defaultStream);
				}
			}

			setCurrentLocale(currentLocale);

			return true;
		} catch (Exception e) {
			Logger2.logException(e.toString(), e);

		}
		return false;
	}

	/**
	 * Sets the current locale.
	 * 
	 * @param currentLocale
	 *            the current locale
	 */
	public void setCurrentLocale(String currentLocale) {
		this.currentLocale = currentLocale;
	}

	/**
	 * Returns a string for the given key.
	 * 
	 * @param key
	 *            the key of the string
	 * 
	 * @return a string for the given key; if the key is unknown the key will be
	 *         returned, in case of an error an empty string
	 */
	public String getString(String key) {
		String value = null;

		try {
			// If nothing has been loaded yet, strings is null. The exception is logged and an
			// empty string is returned.
			if (strings.containsKey(key)) {
				value = strings.getProperty(key);
			} else {
				value = key;
			}
		} catch (Exception e) {
			Logger2.logException(e.toString(), e);
		}

		if (value == null) {
			value = "";
		}

		return value;
	}

	/**
	 * Sets the resource path prefix of the properties files. A leading and a
	 * trailing slash are added if missing.
	 * 
	 * @param basePath
	 *            the resource path to set
	 */
	public void setResourcePath(String basePath) {
		// A null path leaves the current one unchanged. For example, "res/de" becomes "/res/de/".
		if (basePath != null) {
			this.resourcePath = basePath;

			if (!this.resourcePath.endsWith("/")) {
				this.resourcePath = this.resourcePath + "/";
			}

			if (!this.resourcePath.startsWith("/")) {
				this.resourcePath = "/" + this.resourcePath;
			}
		}
	}
}
