/*
 * Creates, on first use, one shared link to the native SDK. The first getInstance gets the direct
 * job factory, initializes it with an endpoint property, and keeps the factory only if a version
 * query then returns a non-empty result. Every SDK call here follows the same pattern: create a
 * job by numeric id, set input data, run doJob, read results into a BytesCallback with getData,
 * and close the job on each exit path. Any status other than the value initSdk names SIQ_E_SUCCESS
 * ends the call with null. getConfigurationOption needs the factory and returns null once it has
 * been discarded.
 */
package com.fenvibex.res.font;

import com.fenvibex.converters.Base642;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.BytesCallback;
import com.fenvibex.sdk.common.FactoryType;
import com.fenvibex.sdk.common.Job;
import com.fenvibex.sdk.common.Sdk;
import com.fenvibex.sdk.common.SdkFactory;

import java.util.Properties;

/**
 * Here the initialization of the native SDK takes place.
 */
public class NativeLink
{
    private static NativeLink instance   = null; 
    /**
     * Set by initSdk and set back to null when the version probe fails; getConfigurationOption
     * checks it for null before creating a job.
     */
    private Sdk               jobFactory = null;

    /**
     * Retrieves a NativeLink in singleton manner.
     * 
     * @return NativeLink pointer
     */
    public static NativeLink getInstance()
    {
        // The instance is stored before initSdk runs and kept even when initialization fails or
        // the native library cannot be linked, so later calls never retry initialization.
        if ( null == instance ) // create one  
        {
            instance = new NativeLink();
            try
            {
                if ( false == instance.initSdk() )
                {
                    Log.error( "Unable to initialize link to native SDK!" );
                }
            }
            catch ( UnsatisfiedLinkError ule )
            {
                Log.error( ule.toString(), ule );
            }
        }
        return instance;
    }

    /**
     * Private constructor to hide. 
     */
    private NativeLink()
    {
        jobFactory = null;
    }

    /**
     * Establishes the link into the native SDK and initializes it.
     * 
     * @return true if everything goes o.k.; false if something goes wrong 
     */
    private boolean initSdk()
    {
        // Success status of the SDK; every status check in this class compares against this same
        // value, some of them as a literal.
        final int SIQ_E_SUCCESS = 0x21000001;
        
        boolean result = false;

        Log.info( "processing initSDK . . . " );

        jobFactory = SdkFactory.getInstance( FactoryType.EsiqSDKJobDirectFactory );

        Properties props = new Properties();
        // Endpoint handed to initialize; only a successful initialize goes on to the version
        // probe.
        props.put( "WS_ENDPOINT", "http://127.0.0.1:24727" );
        if ( SIQ_E_SUCCESS == jobFactory.initialize( props ) )
        {
            Log.info( "Success : (SIQ_E_SUCCESS != m_jobFactory.initialize( props )" );


            // The version query doubles as a check that jobs can run: a null or empty answer
            // discards the factory even though initialize succeeded.
            String versionInfo = getVersionInfo();
            if ( null == versionInfo || 0 == versionInfo.length() )
            {
                jobFactory = null;
            }
            else
            {
                Log.info( "Version info output = " + versionInfo );
                result = true;
            }
        }
        else
        {
            Log.info( "Failure : (SIQ_E_SUCCESS != m_jobFactory.initialize( props )" );
        }
        return result;
    }

    /**
     * Retrieves a version information via SDK.
     * 
     * @return version string
     */
    public String getVersionInfo()
    {
        // Property ids passed to getData, one for each version component.
        final int SIQ_NP_VERSION_MAJOR    = 0xE0050001;
        final int SIQ_NP_VERSION_MINOR    = 0xE0050002;
        final int SIQ_NP_VERSION_SUBMINOR = 0xE0050003;
        final int SIQ_NP_VERSION_VENDOR   = 0xE0050004;
        final int SIQ_NP_VERSION_OEM      = 0xE0050005;
        final int SIQ_NP_VERSION_CCID     = 0xE0050006;

        Log.debug( "processing getVersionInfo ..." );

        int nMajorLen = 0;
        int nResult = 0;

        // Job id of the version query, as the failure log names it; a null job aborts before
        // anything needs closing.
        Job jobGetVersionInfo = jobFactory.createJob( 0x100E, 0 );
        if ( jobGetVersionInfo == null )
        {
            Log.info( "Failed : m_jobFactory.createJob( SIQJOB_JOB_GETVERSIONINFO, 0 );" );
            return null;
        }

        // do the job
        int res = jobGetVersionInfo.doJob( 0 );

        if ( 0x21000001 != res )
        {
            Log.debug( "Failure : job.doJob( 0 ))", res );
            jobGetVersionInfo.closeJob( 0 );
            return null;
        }

        // One holder per component. All six reads must succeed; the first failure closes the job
        // and returns null.
        BytesCallback majorHolder = new BytesCallback();
        BytesCallback minorHolder = new BytesCallback();
        BytesCallback subminorHolder = new BytesCallback();
        BytesCallback vendorHolder = new BytesCallback();
        BytesCallback oemHolder = new BytesCallback();
        BytesCallback ccidHolder = new BytesCallback();

        nResult = jobGetVersionInfo.getData( SIQ_NP_VERSION_MAJOR, 0, majorHolder );
        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failure : job.getData( SIQJOB_NP_VERSION_MAJOR, 0, majorHolder ))", nResult );
            jobGetVersionInfo.closeJob( 0 );
            return null;
        }

        nResult = jobGetVersionInfo.getData( SIQ_NP_VERSION_MINOR, 0, minorHolder );

        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failure : job.getData( SIQJOB_NP_VERSION_MINOR, 0, minorHolder )) )", nResult );
            jobGetVersionInfo.closeJob( 0 );

            return null;
        }

        nResult = jobGetVersionInfo.getData( SIQ_NP_VERSION_SUBMINOR, 0, subminorHolder );

        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failure : job.getData( SIQJOB_NP_VERSION_SUBMINOR, 0, subminorHolder )) )", nResult );
            jobGetVersionInfo.closeJob( 0 );

            return null;
        }

        nResult = jobGetVersionInfo.getData( SIQ_NP_VERSION_VENDOR, 0, vendorHolder );

        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failure : job.getData( SIQJOB_NP_VERSION_VENDOR, 0, vendorHolder )) )", nResult );
            jobGetVersionInfo.closeJob( 0 );

            return null;
        }

        nResult = jobGetVersionInfo.getData( SIQ_NP_VERSION_OEM, 0, oemHolder );

        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failure : job.getData( SIQJOB_NP_VERSION_OEM, 0, oemHolder )) )", nResult );
            jobGetVersionInfo.closeJob( 0 );

            return null;
        }

        nResult = jobGetVersionInfo.getData( SIQ_NP_VERSION_CCID, 0, ccidHolder );

        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failure : job.getData( SIQJOB_NP_VERSION_CCID, 0, ccidHolder )) )", nResult );
            jobGetVersionInfo.closeJob( 0 );

            return null;
        }

        // The returned string is built from the major component's bytes alone, decoded with the
        // platform default charset.
        jobGetVersionInfo.closeJob( 0 );

        return new String( majorHolder.getBytes());
    }

    /** 
     * This method returns a stored option (key/value).
     * 
     * @param strSectionName  in key name
     * @param strValue        option value name

     * @return option value as String
     */
    public String getConfigurationOption( String strSectionName, String strValue )
    {
        String strOptionValue = null;

        final int SIQJOB_JOB_GETOPTION       = 0x2152;
        final int SIQJOB_NP_DB_SECTION       = 0x80001660;
        final int SIQJOB_NP_DB_OPTIONVALUE   = 0x80001661;

        Log.info( "processing getConfigurationOption . . ." );

        Job jobOption = null;

        try
        {
            // Guards against both a discarded factory and a native library that cannot be linked;
            // either case leads to the null return below.
            jobOption = ( null == jobFactory ) ? null : jobFactory.createJob( SIQJOB_JOB_GETOPTION, 0 );
        }
        catch ( UnsatisfiedLinkError ex )
        {
            Log.error( ex.toString(), ex );
        }

        if ( jobOption == null )
        {
            Log.info( "Failed : m_jobFactory.createJob( SIQJOB_JOB_GETOPTION, 0 ) " );
            return null;
        }

        int nResult;

        // Section and option names are passed as bytes in the platform default charset.
        nResult = jobOption.setData( SIQJOB_NP_DB_SECTION, strSectionName.getBytes(), 0 );

        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failed : job.setData( SIQJOB_NP_DB_SECTION, strSectionName.getBytes(), 0 )) ) ", nResult );
            jobOption.closeJob( 0 );
            return null;
        }
        
        nResult = jobOption.setData( SIQJOB_NP_DB_OPTIONVALUE, strValue.getBytes(), 0 );

        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failed : job.setData( SIQJOB_NP_DB_OPTIONVALUE, strValue.getBytes(), 0 )) )", nResult );
            jobOption.closeJob( 0 );
            return null;
        }

        nResult = jobOption.doJob( 0 );
        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failed job.doJob( 0 )) )", nResult );
            jobOption.closeJob( 0 );
            return null;
        }

        BytesCallback bhStringData = new BytesCallback();

        // Reads the option value bytes; they are then handed to Base642.decode with the charset
        // name UTF-8 before being returned.
        nResult = jobOption.getData( 0x80001662, 0, bhStringData );
        if ( 0x21000001 != nResult )
        {
            Log.debug( "Failed : job.getData( SIQJOB_NP_DB_OPTIONVALUE, 0, bh_value ))) with ", nResult );
            jobOption.closeJob( 0 );

            return null;
        }

        String result = new String( bhStringData.getBytes());
        result = Base642.decode( result, "UTF-8" );
        strOptionValue = result;
        jobOption.closeJob( 0 );

        // Whitespace around the decoded value is removed.
        return strOptionValue.trim();
    }
    
}
