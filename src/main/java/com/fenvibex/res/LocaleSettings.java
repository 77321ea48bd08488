package com.fenvibex.res;

import com.fenvibex.res.localization.LanguageSelector;

/**
 * The configured user interface language, as {@link LanguageSetting} detects it (for example
 * "de_DE").
 */
public class LocaleSettings implements LanguageSelector {

    private static LocaleSettings instance = null;

    private LocaleSettings() {
    }

    public static synchronized LocaleSettings getInstance() {
        if (null == instance) {
            instance = new LocaleSettings();
        }
        return instance;
    }

    /** The language code, for example "de": the help documents are named by it, whichever caller asks. */
    public String getLanguage() {
        return getLanguageCode();
    }

    /** The locale name, for example "de_DE". */
    public String getLocaleName() {
        return LanguageSetting.getInstance().getLanguage();
    }

    public String getSelectedLanguage() {
        return getLocaleName();
    }

    /** The language part of the locale name, for example "de". */
    public String getLanguageCode() {
        String language = getLocaleName();
        int sep = language.indexOf('_');
        return sep < 0 ? language : language.substring(0, sep);
    }
}
