package com.fenvibex.res.font;

/**
 * Class for a feature flag.
 */

public class FeatureFlag
{

    /**
     * Starts disabled. To change the settings location, it must be enabled before the first
     * AccessibilityManager.getInstance call.
     */
    private boolean enabled = false;
    
    private static FeatureFlag instance = null;

    private FeatureFlag()
    {}

    /**
     * Returns singleton instance of FeatureFlag
     * 
     * @return FeatureFlag 
     */

    public static FeatureFlag getInstance()
    {
        if ( null == instance )
        {
            instance = new FeatureFlag();
        }
        return instance;
    }
    
    /**
     * Returns state of feature flag enabled 
     * 
     * @return true if enabled; false if disabled
     */

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Enables or disables feature flag.
     * 
     * @param on true to enable; false to disable
     */

    public void setEnabled( boolean on )
    {
        this.enabled = on;
    }

}
