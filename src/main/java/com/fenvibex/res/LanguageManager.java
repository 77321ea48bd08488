/*
 * Holds one Properties set of UI texts loaded from a classpath resource named after a language
 * code, and replaces it when the language changes. Construction loads the German texts. refresh
 * maps the user's LanguageSetting to one of four known codes and loads it, while changeLanguage
 * loads any given code that differs from the current one. loadLanguage falls back to the German
 * file when the requested texts come back null or empty. It then records the code actually loaded
 * in currentLanguage, which changeLanguage compares against.
 */
package com.fenvibex.res;

import com.fenvibex.logging.Log;
import com.fenvibex.properties.PropertiesLoader;

import java.io.InputStream;
import java.util.Properties;

/*
 implements a Singleton, holds language specific texts, allows to switch between different languages

*/
public class LanguageManager {

    private static LanguageManager instance = null;
    private String currentLanguage = null;
    private String defaultLanguage = "de_DE";
    private String englishLanguage = "en_EN";
    private String russianLanguage = "ru_RU";
    private String japaneseLanguage = "ja_JP";
    

    private Properties messages = null;
    private com.fenvibex.sdk.common.Sdk sdkHelper = null;

    public LanguageManager() {
        super();
        Log.info("constructor, load default language( de) ...");
        
        this.loadLanguage(this.defaultLanguage);
    }

    /**
     * Returns one shared object created on the first call; because the constructor is public,
     * instances built directly hold their own separate texts.
     */
    public static LanguageManager getInstance() {
        Log.info("processing getInstance ...");

        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }


    public void refresh() {
        applyUserLanguage();
    }


    private void applyUserLanguage() {
        String userLanguage = LanguageSetting.getInstance().getLanguage();
        if (Log.isEnabled() ) {
                Log.debug("###############################################");
                Log.debug("Language is " + userLanguage);
                Log.debug("###############################################");
        }

        if (Log.isEnabled()) {
            Log.debug("user.language >" + userLanguage + "<");
        }

        // Matching ignores case, so "EN_en" selects "en_EN". An unknown code such as "fr_FR"
        // matches no branch and keeps whatever language was loaded before.
        if (userLanguage != null) {
                if (userLanguage.equalsIgnoreCase(this.defaultLanguage)) {
                    this.currentLanguage = this.defaultLanguage;

                }else if (userLanguage.equalsIgnoreCase(this.russianLanguage)) {
                    this.currentLanguage = this.russianLanguage;

                }else if (userLanguage.equalsIgnoreCase(this.englishLanguage)) {
                    this.currentLanguage = this.englishLanguage;
                    
                }else if (userLanguage.equalsIgnoreCase(this.japaneseLanguage)) {
                    this.currentLanguage = this.japaneseLanguage;
                }
        }else{
			if (Log.isEnabled()) {
                Log.debug("Fallbacking to german");
            }
			this.currentLanguage = this.defaultLanguage;
		}

        // Only reached with null when currentLanguage was never set or was set to null through
        // setCurrentLanguage.
        if (null == this.currentLanguage) {
            if (Log.isEnabled()) {
                Log.debug("!current language is NULL, use default( de)");
            }

            this.currentLanguage = this.defaultLanguage;
        }

        // Reloads even when the language is unchanged, so refresh always rereads the resource.
        loadLanguage(this.currentLanguage);
        if (Log.isEnabled()) {
            Log.debug(this.getText("ID_TXT_CURRENT_LANGUAGE") + " - " + this.currentLanguage);
        }
                
    }

     /**
      * Changes only the recorded code; the loaded texts stay as they are until loadLanguage runs.
      */
     public void setCurrentLanguage(String value) {
        this.currentLanguage = value;
    }

     public String getCurrentLanguage() {
        return this.currentLanguage;
    }

    /**
     * loads properties file for a specific language
     * @param language language code like de_DE
     * @return true if loading succeeded
     */
    private boolean loadLanguage(String language) {
        if (Log.isEnabled()) {
            Log.debug("load language >" + language + "<");
        }

        try {

            if (null == this.messages) {
                this.messages = new Properties();
            }

            // Cleared first so that, if loading below fails, the set is empty and triggers the
            // German fallback instead of keeping old texts.
            this.messages.clear();
			if (Log.isEnabled()) Log.debug("going to load resource /com/fenvibex/res/" + language + ".properties");
			if (Log.isEnabled()) {
				Log.debug("I USE Classloader " + getClass().getClassLoader().getClass().getName());
			}

                InputStream inputStream = null;
                try {
                    // The absolute resource path is built from the code, e.g. "en_EN" gives
                    // /com/fenvibex/res/en_EN.properties.
                    inputStream = LanguageManager.class.getResourceAsStream("/com/fenvibex/res/" + language + ".properties");
                }catch(Exception e){
                    Log.error(e.toString(), e);
                }
                if( inputStream != null){
                    Log.debug("an instance of InputStream of .properties is created, class: " + inputStream.getClass().getName());
                }else{
                    Log.debug("an instance of InputStream of .properties is NULL!");
                }

                if( inputStream != null){
                    try (InputStream in = inputStream) {
                        // If the loader throws, messages keeps the cleared empty set and the
                        // fallback further down applies.
                        this.messages = PropertiesLoader.loadProperties(in);
                    }catch(Exception e){
                        Log.error(e.toString(), e);
                    }
                }

			// Handles a loader that returns null instead of throwing, by loading the German file
			// with the standard Properties.load.
			if (null == this.messages) {
				language = this.defaultLanguage;

				this.messages = new Properties();
				try (InputStream in = LanguageManager.class.getResourceAsStream("/com/fenvibex/res/" + this.defaultLanguage + ".properties")) {
					// If the German resource is also absent, load gets a null stream and throws,
					// and the outer catch returns false with currentLanguage unchanged.
					this.messages.load(in);
				}
			}

			// An empty property set, whether from a missing file, a failed loader call or a file
			// with no entries, falls back to the German texts.
			if (this.messages.isEmpty()) {
				// Overwriting the code means currentLanguage records German, not the requested
				// language, after a fallback.
				language = this.defaultLanguage;
				try (InputStream in = LanguageManager.class.getResourceAsStream("/com/fenvibex/res/" + this.defaultLanguage + ".properties")) {
					this.messages = PropertiesLoader.loadProperties(in);
				}
			}
			// The code is recorded only when loading finishes without an exception.
			this.setCurrentLanguage(language);
            Log.debug("finish, language = >" + language + "<");

            return true;
        } catch (Exception e) {
            Log.error(e.toString(), e);
            return false;
        }
    }

    /**
     * returns language specific text for the given identifier
     * @param id
     * @return the text, or an empty string if none is found
     */
    public String getText(String id) {

        if (Log.isEnabled()) {
        }

        String s = null;

        // An id with no entry yields "", so callers get an empty label rather than null.
        try {
            if (this.messages.containsKey(id) ) {
                s = this.messages.getProperty(id);
            } else {
                s = "";
            }
        } catch (java.lang.NullPointerException n) {
            Log.error(n.toString(), n);
        }

        if (s == null) {
            return "";
        }else {
            return s;
        }
    }

    /**
     * Returns false both when the code already matches the current one (ignoring case) and when
     * loading fails. It returns true after a German fallback, so the caller should check
     * getCurrentLanguage for the language actually in use.
     */
    public boolean changeLanguage( String languageCode){
		boolean bFinish = false;

		if (!this.getCurrentLanguage().equalsIgnoreCase( languageCode))
		{
			bFinish = this.loadLanguage( languageCode);
		}

		return bFinish;
    }
}
