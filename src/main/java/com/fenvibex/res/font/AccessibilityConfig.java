package com.fenvibex.res.font;

import com.fenvibex.logging.Log;
import com.fenvibex.semk.IniFile;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * This class provides reading of accessibility settings. 
 * Settings are read in INI format from section [Accessibility].
 */

public class AccessibilityConfig
{

    /**
     * Defaults are contrast off and scaling factor 0. They apply when the file is missing or
     * unreadable, or when either value fails to read.
     */
    private boolean contrastOn = false;

    private int     scalingFactor = 0;

    private String  filePath = null;

    private boolean reloadNeeded = true;

    private boolean defaultsApplied = true;

    /**
     * Storing the last read config values.
     */
    private boolean cachedContrastOn = false;

    private int     cachedScalingFactor = 0;

    /**
     * Default (empty) constructor
     */
    protected AccessibilityConfig()
    {}

    /**
     * Loads configuration from high level formatted file (INI file).
     * Defaults are kept if the file is missing or unreadable.
     * 
     * @param filePath  
     */
    protected void load( String filePath )
    {
        Log.info( "processing..." );
        File confgFile = new File( filePath );
        this.filePath = filePath;
        IniFile iniFile = null;
        if ( !confgFile.exists() ) // no config present assume defaults
        {
            contrastOn = false;
            scalingFactor = 0;
        }
        else
        {
            try
            {
                iniFile = new IniFile( filePath );
                // validate on best effort
                try
                {
                    // Both values are reset together on any read error, so a good ScalingFactor is
                    // dropped if ContrastON fails.
                    scalingFactor = iniFile.getInt( "Accessibility", "ScalingFactor", 0 );  // scaling factor for GUI resources rendering (width and height)
                    contrastOn = iniFile.getBoolean( "Accessibility", "ContrastON", false );
                }
                catch ( Exception occured )
                {
                    // keep defaults
                    contrastOn = false;
                    scalingFactor = 0;
                    Log.error( occured.toString(), occured );
                }
            }
            catch ( FileNotFoundException fileException )
            {
                // Handled without logging, for example when the file vanishes after the exists
                // check. Other failures are logged.
                contrastOn = false;
                scalingFactor = 0;
            }
            catch ( Exception occured )
            {
                contrastOn = false;
                scalingFactor = 0;
                Log.error( occured.getLocalizedMessage(), occured );
            }
        }
        // The cached copies mirror whatever this load ended with, defaults included.
        cachedContrastOn = contrastOn;
        cachedScalingFactor = scalingFactor;
    }

    /**
     * Returns the scaling factor for UI rendering. 
     * 
     * @return scaling factor
     */
    synchronized public int getScalingFactor()
    {
        return scalingFactor;
    }

    /**
     * Returns the automatic color contrast state as flag.
     * 
     * @return true if enabled otherwise false
     */
    synchronized public boolean isContrastOn()
    {
        return contrastOn;
    }

}
