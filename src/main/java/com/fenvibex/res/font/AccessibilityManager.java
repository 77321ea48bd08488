package com.fenvibex.res.font;

import com.fenvibex.res.SwingUiHelper;

/**
 * Class provides handling of user configured accessibility flags like font scale
 * and enabling automatic color contrast.
 */
public class AccessibilityManager
{
    /**
     * Defaults to the home app data directory. It is replaced only on first creation, and only if
     * the feature flag is on at that moment.
     */
    private static String                 settingsPath = SwingUiHelper.homeAppDataDir + "accessibility";

    private static AccessibilityConfig    config       = null;

    private static AccessibilityManager   instance     = null;

    private AccessibilityManager()
    {

    };
    
    /**
     * Provides singleton instance of AccessibilityManager.
     * Use to access user configured accessibility flags.
     * 
     * @return AccessibilityManager
     */
    public static AccessibilityManager getInstance()
    {
        if ( null == instance )
        {
            instance = new AccessibilityManager();
            // The flag is read once, on first creation, and the settings file is loaded only here.
            // Enabling the flag later does not move or reload the settings.
            if ( FeatureFlag.getInstance().isEnabled() )
                settingsPath = SwingUiHelper.workingAppDataDir + "accessibility";
            config = new AccessibilityConfig();
            config.load( settingsPath );
        }
        return instance;
    }
    
    /**
     * Tells state of accessibility flag Automatic Color Contrast.
     * 
     * @return true if automatic color contrast is on, otherwise false
     */
    synchronized public boolean isContrastOn()
    {
        // These values are fixed at the first load; nothing here rereads the file.
        return config.isContrastOn();
    }
    
    /** Provides scaling factor for font size that is retrieved from stored accessibility settings.
     * 
     * @return int member, when error 0, 
     */
    synchronized public int getScalingFactor()
    {
        return config.getScalingFactor();
    }

}
