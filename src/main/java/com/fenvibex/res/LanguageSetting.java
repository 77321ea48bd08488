/*
 * Keeps one language code in a static field for all callers and re-reads it on every getInstance
 * call from the native SDK configuration option requested with DEFAULT_LANGUAGE and LANGUAGE. When
 * that option is null or the lookup throws, the JVM property user.language decides: "de" in any
 * case gives de_DE, and any other value gives en_DE.
 */
package com.fenvibex.res;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.NativeSdkBridge;
import com.fenvibex.res.localization.LanguageProvider;


public class LanguageSetting implements LanguageProvider {

	private static String language = "de_DE";

	private static LanguageSetting instance = null;

	private LanguageSetting() {
	}

	public static LanguageSetting getInstance() {
		Logger2.logDebug("getInstance");
		
		if (instance == null) {
			instance = new LanguageSetting();
			detectLanguage();
		}

		detectLanguage();
		return instance;
	}

	private static void detectLanguage() {
		
		try {
			NativeSdkBridge bridge = NativeSdkBridge.getInstance();
			String props =  bridge.getConfigurationOption("DEFAULT_LANGUAGE","LANGUAGE");
						
			if (props != null)
				language = props;
			else
				if (System.getProperty("user.language").equalsIgnoreCase("de"))
					language = "de_DE";
				else
					language = "en_DE";
		} catch (Exception ex) {
			if (System.getProperty("user.language").equalsIgnoreCase("de"))
					language = "de_DE";
				else
					language = "en_DE";
		}
	}

	public String getLanguage() {
		return language;
	}

}
