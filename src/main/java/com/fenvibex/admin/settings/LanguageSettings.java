/*
 * Keeps the process-wide current language code in static state and serves it as the
 * LanguageProvider for localized strings. The first getInstance call loads the language from
 * configuration unless useLanguage ran earlier, which sets the code directly and suppresses that
 * load. saveLanguage only writes configuration and leaves the current language unchanged.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.jni.db.option.OptionReader;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.localization.LanguageProvider;

import java.util.Vector;

public class LanguageSettings implements LanguageProvider
{
	private static LanguageSettings instance = null;
	/**
	 * Starts as de_DE, so callers see that value until a load or useLanguage replaces it.
	 */
	private static String currentLanguage = "de_DE";
	private static boolean loaded = false;
	
	private LanguageSettings()
	{
	}
	
	public static LanguageSettings getInstance()
	{
		if (null == instance) instance = new LanguageSettings();
		if (!loaded) loadLanguage();
		loaded = true;
		return instance;
	}
	
	public static LanguageSettings useLanguage(String lang)
	{
		if (null == instance) instance = new LanguageSettings();
		currentLanguage = lang;
		loaded = true;
		return instance;
	}
	
	/**
	 * Order of sources: configured DEFAULT_LANGUAGE/LANGUAGE if non-empty, else de_DE; if reading
	 * configuration throws, the OptionReader default, and de_DE if that throws as well.
	 */
	private static void loadLanguage()
	{
		try
		{		
			String confLang = ConfigManager.getInstance().getString("DEFAULT_LANGUAGE", "LANGUAGE");
			if (null != confLang && confLang.length() != 0)
				currentLanguage = confLang;
			else {
					currentLanguage = "de_DE";
			}
			Logger2.logDebug("##############################");		
			Logger2.logDebug("Current lang =" + currentLanguage);			
			Logger2.logDebug("##############################");	
		}
		catch (Exception ex) 
		{
			try {
				currentLanguage = OptionReader.getDefaultLanguage();
			} catch (Exception ex1) {
				currentLanguage = "de_DE";
			}

		}
		
	}
	
	public String getLanguage() 
	{
		return currentLanguage;
	}
	
	/**
	 * A fixed two-entry list, built anew on each call.
	 */
	public Vector getSupportedLanguages()
	{
		Vector langs = new Vector();
		langs.add("de_DE");
		langs.add("en_EN");
		return langs;
	}
	
	public void saveLanguage(String lang)
	{
		ConfigManager.getInstance().setString("DEFAULT_LANGUAGE", "LANGUAGE", lang);
	}
}
