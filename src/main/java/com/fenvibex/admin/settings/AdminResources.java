/*
 * Localized string set for the admin UI, read from /com/fenvibex/admin/gui/res; the no-argument
 * constructor uses LanguageSettings' configured language.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.localization.LocalizedStrings;

public class AdminResources extends LocalizedStrings
{

	public static String defaultLocale = "de_DE";
	public static String englishLocale = "en_EN";
	
	public AdminResources() {
		Logger2.logDebug("Path to resource package" + "/com/fenvibex/admin/gui/res");
		setResourcePath("/com/fenvibex/admin/gui/res");
		setLanguageProvider(LanguageSettings.getInstance());
	}
	
	public AdminResources(String lang) 
	{
		Logger2.logDebug("Path to resource package" + "/com/fenvibex/admin/gui/res");
		setResourcePath("/com/fenvibex/admin/gui/res");
		// useLanguage sets the static current language, so later LanguageSettings.getInstance
		// callers see it too.
		setLanguageProvider(LanguageSettings.useLanguage(lang));
	}
}
