/*
 * Base for translation from property files. initialize asks a language selector, LocaleSettings
 * unless one is already set, for a language and maps it onto one of two supported codes. It then
 * loads the matching .properties resource from the class path, and translate looks keys up in that
 * table. Any code other than the fallback code, including null, resolves to the default code. If
 * the chosen resource is missing, the default language's file is loaded instead.
 */
package com.fenvibex.res.localization;

import com.fenvibex.logging.Log;
import com.fenvibex.properties.PropertiesLoader;
import com.fenvibex.res.LocaleSettings;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/** 
 * The class provides localization based on property files.
 *
 */
public abstract class Localization
{
    
    private String           language         = null;
    /**
     * Language codes are matched without regard to case, so "DE_de" also selects this one.
     */
    private String           defaultLanguage  = "de_DE";
    private String           fallbackLanguage = "en_EN";
    private Properties       properties       = null;
    /**
     * Class-path prefix for the property files; setResourcePath keeps it starting and ending with
     * '/'.
     */
    private String           resourcePath     = "/com/fenvibex/res/";
    private HashMap<String,String> translations     = null;
    private LanguageSelector languageSelector = null;

    /**
     * Initialize the Localization
     */
    public void initialize()
    {
        selectLanguage();
    }
    
    /**
     * This method selects the best fitting language according to the language selector.
     */
    private void selectLanguage()
    {
        String langSel = null;
        // The selector is resolved on first use and then reused.
        if ( languageSelector == null )
            languageSelector = LocaleSettings.getInstance();
        langSel = languageSelector.getSelectedLanguage();

        if ( langSel != null )
        {
            if ( Log.isDebugEnabled() )
            {
                Log.info( "###############################################" );
                Log.info( "Selected language = " + langSel );
                Log.info( "###############################################" );
            }
            // E.g. "en_en" matches the fallback and keeps it, while "fr_FR" or null falls to the
            // default.
            if ( langSel.equalsIgnoreCase( defaultLanguage ) )
            {
                language = defaultLanguage;
            }
            else if ( langSel.equalsIgnoreCase( fallbackLanguage ) )
            {
                language = fallbackLanguage;
            }
            else
            {
                language = defaultLanguage; // default
            }
        }
        else
        {
            language = defaultLanguage; // default
        }
        // loadProperties builds the resource name from the language field; it was just set above,
        // so it agrees with the argument.
        loadProperties( language );
    }
    
    /**
     * This method loads the language dependent .properties file
     * of the current language.
     * 
     * @param lang as String
     * @return true, if successful
     */
    private boolean loadProperties( String lang )
    {
        boolean                          result = false;
        try
        {
            if ( properties == null )
            {
                properties = new Properties();
            }
            // Clearing first means that when loading throws, the old language's entries are
            // already gone.
            properties.clear();
            InputStream is = null;
            try
            {
                if ( Log.isDebugEnabled() )
                {
                    Log.info( "Try loading " + resourcePath + language + ".properties" );
                }
                is = Localization.class.getResourceAsStream( resourcePath + language + ".properties" );
            }
            catch ( Exception ex )
            {
                Log.error( ex.toString(), ex );
            }
            if ( is != null )
            {
                // try-with-resources closes the stream even when loading throws.
                try ( InputStream in = is )
                {
                    properties = PropertiesLoader.loadProperties( in );
                }
                catch ( Exception ex )
                {
                    Log.error( ex.toString(), ex );
                }
            }
            else
            {
                if ( Log.isDebugEnabled() )
                {
                    Log.info( " an instance of InputStream for .properties was NULL!" );
                }
                // A missing resource is replaced by the default language's file, and language
                // switches to the default; if that file is missing too, false is returned with an
                // empty table.
                InputStream fallback = Localization.class.getResourceAsStream( resourcePath + defaultLanguage + ".properties" );
                if ( fallback == null )
                    return result;
                language = defaultLanguage;
                properties = PropertiesLoader.loadProperties( fallback );
                fallback.close();
            }
            // If loading left no table, the default file is read again with plain Properties.load.
            if ( properties == null )
            {
                language = defaultLanguage;
                properties = new Properties();
                properties.load( Localization.class.getResourceAsStream( resourcePath + language + ".properties" ) );
            }
            setLanguage( language );
            result = true;
        }
        catch ( Exception ex )
        {
            Log.error( ex.toString(), ex );
        }
        return result;
    }

    /**
     * This method sets the language.
     * 
     * @param lang as String
     */
    public void setLanguage( String lang )
    {
        language = lang;
    }

    /**
     * This method translates keyword into corresponding text by language settings.
     * 
     * @param keyword as String
     * @return translated text as String
     */
    public String translate( String keyword )
    {
        String text = null;
        try
        {
            // Before any successful load properties is null; the exception is logged and the empty
            // string is returned.
            if ( properties.containsKey( keyword ) )
            {
                text = properties.getProperty( keyword );
            }
            else // keyword not found!
            {
                // A missing key comes back as itself, e.g. "ID_TXT_FILE_OPEN" with no entry is
                // returned as "ID_TXT_FILE_OPEN".
                text = keyword;
            }
        }
        catch ( Exception ex )
        {
            Log.error( ex.toString(), ex );
        }
        if ( text == null )
            text = "";
        return text;
    }

    /**
     * This method returns the language.
     * 
     * @return language as String
     */
    public String getLanguage()
    {
        return language;
    }

    /**
     * Sets the resource path for the resource bundles
     * @param path
     */
    public void setResourcePath( String path )
    {
        // E.g. "com/app/res" becomes "/com/app/res/"; null keeps the current path. The new path
        // applies to the next load.
        if ( path != null )
        {
            resourcePath = path;
            if ( !resourcePath.endsWith( "/" ) )
                resourcePath = resourcePath + "/";
            if ( !resourcePath.startsWith( "/" ) )
                resourcePath = "/" + resourcePath;
        }
    }


}
