/*
 * Loads message texts for a locale from a classpath properties file and returns them by ID, using
 * the LocaleSettings locale by default.
 */
package com.fenvibex.display.dialog;

import java.util.Properties;

import com.fenvibex.properties.PropertiesLoader;
import com.fenvibex.res.LocaleSettings;

public class MessageResources {

	private String localeName = null;
	private Properties properties = null;

	public MessageResources() {

	}

	public void load() {
		String locale = LocaleSettings.getInstance().getLocaleName();
		loadLocale(locale);
	}

	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}

	/**
	 * On any exception returns false and keeps the cleared table, so every lookup then gives an
	 * empty string.
	 */
	public boolean loadLocale(String locale) {

		try {
			if (null == properties) {
				properties = new Properties();
			}
			properties.clear();

			properties = PropertiesLoader.loadProperties(MessageResources.class.getResourceAsStream("/com/fenvibex/display/msg/res/" + locale
					+ ".properties"));
			setLocaleName(locale);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Missing IDs give an empty string, not null.
	 */
	public String getMessage(String id) {
		String message = (String) properties.get(id);
		if (null == message) {
			return "";
		} else {
			return message;
		}
	}

}
