/*
 * Builds a "Version major.minor" string from the native SDK for display, or "N/A" if that fails.
 * getVersionString passes the default into readVersionInfo. readVersionInfo makes sure the SDK
 * link exists through NativeLink, then runs the version job on a factory handle and reads two
 * components. A failure status, a missing factory or job, or any thrown error leaves the default
 * as the result.
 */
package com.fenvibex.res.font;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.BytesCallback;
import com.fenvibex.sdk.common.FactoryType;
import com.fenvibex.sdk.common.Job;
import com.fenvibex.sdk.common.Sdk;
import com.fenvibex.sdk.common.SdkFactory;

/** 
 * This class provides the version of the native SDK.
 * 
 */
public final class VersionInfo
{
    private static VersionInfo instance = null;

    /**
     * Protected constructor.
     */
    protected VersionInfo()
    {
    }

    /**
     * Get the instance of the version singleton.
     * @return the version singleton
     */
    public static VersionInfo getInstance()
    {
        if ( instance == null )
        {
            instance = new VersionInfo();
        }
        return instance;
    }
    
    /**
     * Formats the version information into a (human readable) string.
     */

    public String getVersionString()
    {
        String versionString = "N/A";
        // executes a version info job with the SDK 
        try
        {
            // The default is passed in so that every failure path inside can hand it back
            // unchanged.
            versionString = readVersionInfo( versionString );
        }
        catch ( Exception ex )
        {
            versionString = "N/A";
            Log.error( ex.getLocalizedMessage(), ex );
        }
        return versionString;
    }

    /**
     * Retrieve the version information via SDK.
     * 
     * @return String with version information
     */
    private final String readVersionInfo( String versionInfo )
    {
        String version = versionInfo;
        try
        {
            // Called only for its side effect of linking and initializing the SDK on first use;
            // the returned link is not used here.
            NativeLink.getInstance(); // links and initializes the native SDK once
            Sdk cardManager = SdkFactory.getInstance( FactoryType.EsiqSDKJobDirectFactory );
            if ( null != cardManager )
            {
                Job jobGetVersionInfo = cardManager.createJob( 0x100E, 0 );
                if ( jobGetVersionInfo != null )
                {
                    // Each failing step closes the job and leaves version at the default.
                    if ( 0x21000001 != jobGetVersionInfo.doJob( 0 ) )
                    {
                        jobGetVersionInfo.closeJob( 0 );
                    }
                    else
                    {
                        BytesCallback majorHolder = new BytesCallback();
                        BytesCallback minorHolder = new BytesCallback();
                        if ( 0x21000001 != jobGetVersionInfo.getData( 0xE0050001, 0, majorHolder ) )
                        {
                            jobGetVersionInfo.closeJob( 0 );
                        }
                        else if ( 0x21000001 != jobGetVersionInfo.getData( 0xE0050002, 0, minorHolder ) )
                        {
                            jobGetVersionInfo.closeJob( 0 );
                        }
                        else
                        {
                            // format
                            StringBuilder versionBuffer = new StringBuilder();
                            // Component bytes are decoded with the platform default charset, e.g.
                            // major "2" and minor "5" give "Version 2.5".
                            versionBuffer.append( "Version " ).append( new String( majorHolder.getBytes() ) );
                            versionBuffer.append( "." ).append( new String( minorHolder.getBytes() ) );
                            version = versionBuffer.toString();
                            jobGetVersionInfo.closeJob( 0 );
                        }
                    }
                }
            }
        }
        catch( Throwable ex )
        {
            // Catching Throwable also covers linkage errors from the native library, which the
            // Exception handler in getVersionString would not catch.
            Log.error( ex.getLocalizedMessage(), ex );
            version = versionInfo; // default, as set on calling
        }
        return version;
    }
}
