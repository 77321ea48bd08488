package com.fenvibex.res.localization;

/**
 * Provides a language to be used by the system.
 */
public interface LanguageProvider {
	/**
	 * Gets the language to use for the next operation.
	 * 
	 * @return The language.
	 */
	public String getLanguage();
}
