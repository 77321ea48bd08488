/*
 * Turns LanguageSettings' supported locale codes into LanguageOption objects labelled from the
 * admin resources, using each code as its own resource key, and remembers the option for the
 * current language. getSelected stays null until getOptions has run; if no code matches, it keeps
 * any option from an earlier call.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.localization.LocalizedStrings;

import java.util.Vector;

public class LanguageManager
{
	private static LanguageManager instance = null;
	private LocalizedStrings resources = null;
	private LanguageSettings languageSettings = null;
	private LanguageOption selected = null;
	
	private LanguageManager()
	{}
	
	public static LanguageManager getInstance()
	{
		if (null == instance) instance = new LanguageManager();
		return instance;
	}
	
	public Vector getOptions()
	{
		Logger2.logDebug("Process getSupportedLangs .  .. .");
		
		if (null == resources)
			resources = AdminResourcesHolder.getInstance();
		Vector languages = new Vector();

		if (null == languageSettings)
			 languageSettings = LanguageSettings.getInstance();
		Vector supportedLangs = languageSettings.getSupportedLanguages();
				
		
		for (int i = 0; i < supportedLangs.size(); i++)
		{
			LanguageOption langOpt = null;
			Logger2.logDebug("SupportedLangsLocale = " + (String)supportedLangs.get(i));
			Logger2.logDebug("SupportedLangsRepr = " + resources.getString((String)supportedLangs.get(i)));
			
			langOpt = new LanguageOption((String)supportedLangs.get(i), resources.getString((String)supportedLangs.get(i)));
			languages.add(langOpt);
			
			// Comparison ignores case, so a current language of de_de still selects the de_DE
			// option.
			if (languageSettings.getLanguage().equalsIgnoreCase((String)supportedLangs.get(i)))
				selected = langOpt;
		}
		
		return languages;
	}
	
	public LanguageOption getSelected()
	{
		return selected;
	}
}
