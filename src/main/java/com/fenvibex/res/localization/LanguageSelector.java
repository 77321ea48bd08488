package com.fenvibex.res.localization;

/**
 * Chooses the language of the texts that a {@link Localization} loads.
 */
public interface LanguageSelector
{
    /** The chosen language as locale name, for example "de_DE"; null for the default. */
    String getSelectedLanguage();
}
