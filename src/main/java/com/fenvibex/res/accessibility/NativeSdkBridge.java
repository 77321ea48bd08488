/*
 * Lazily creates one shared bridge to a native SDK job factory and queries it through short-lived
 * jobs. getInstance builds the bridge and runs initSdk once. A failed start or a link error is
 * only logged, and the bridge is still returned. initSdk initialises the factory and keeps it only
 * if a version query returns text. getConfigurationOption creates a job per call, passes section
 * and key, runs it and decodes the reply. Every failed step closes the job and returns null.
 */
package com.fenvibex.res.accessibility;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.sdk.common.Job;
import com.fenvibex.sdk.common.JobFactory;
import com.fenvibex.sdk.common.JobFactoryProvider;
import com.fenvibex.sdk.common.JobFactoryType;

import java.util.Properties;

public class NativeSdkBridge 
{
	private static NativeSdkBridge instance = null;
	/**
	 * Set by initSdk and set back to null when the version query comes back empty.
	 * getConfigurationOption checks for that null and returns null.
	 */
	private JobFactory jobFactory = null;

	private NativeSdkBridge()
	{
		jobFactory = null;
	}

	public static NativeSdkBridge getInstance()
	{
		if ( null == NativeSdkBridge.instance )
		{
			NativeSdkBridge.instance = new NativeSdkBridge();

			// An UnsatisfiedLinkError from the native link is caught here, so callers still
			// receive the instance even though its factory may be unusable.
			try {
				if (!NativeSdkBridge.instance.initSdk()) {
					Logger2.logError("Unable to initialize link to native SDK!");
				}
			} catch (UnsatisfiedLinkError e) {
				Logger2.logException(e.toString(), e);
			}
		}

		return NativeSdkBridge.instance;
	}
	
	private boolean initSdk()
	{
		boolean b_ret = false;

		Logger2.logDebug( "processing initSDK . . . " );

		jobFactory = JobFactoryProvider.getFactory( JobFactoryType.EsiqSDKJobDirectFactory );

		Properties props = new Properties();
		props.put( "WS_ENDPOINT","http://127.0.0.1:24727" );

		// Only 0x21000001 counts as success. Any other code leaves b_ret false, while the factory
		// reference stays as created.
		if ( 0x21000001 != jobFactory.initialize( props ))
		{
			Logger2.logDebug( "Failure : (SIQ_E_SUCCESS != m_jobFactory.initialize( props )" );
		}
		else
		{
			Logger2.logDebug( "Success : (SIQ_E_SUCCESS != m_jobFactory.initialize( props )" );
			

			// get version info
	        String str = getVersionInfo();
	        // A null or empty version string marks the SDK as unusable, so the factory is dropped.
	        if ( null == str || 0 == str.length())
	        {
	        	jobFactory = null;
	        }
	        else
	        {
	        	Logger2.logDebug( "Version info output = " + str );
	        	b_ret = true;
	        }
		}
		
		return b_ret;
	}

	public String getVersionInfo()
	{
		Logger2.logTrace( "processing getVersionInfo ..." );

		Job job = null;
		int status = 0;

		// jobFactory has to be set before this runs, as initSdk does before calling it.
		job = jobFactory.createJob( 0x100E, 0 );
		if (null == job)
		{
			Logger2.logDebug( "Failed : m_jobFactory.createJob( SIQJOB_JOB_GETVERSIONINFO, 0 );" );
			return null;
		}

		if ( 0x21000001 != ( status = job.doJob( 0 )))
		{
			Logger2.logTraceHex( "Failure : job.doJob( 0 ))", status );
			job.closeJob( 0 );

			return null;
		}

		// Each holder is filled by one getData call in turn. The first failing call closes the job
		// and returns null, so the result is non-null only when all six reads succeed.
		ByteArrayHolder bh_major = new ByteArrayHolder();
		ByteArrayHolder bh_minor = new ByteArrayHolder();
		ByteArrayHolder bh_subminor = new ByteArrayHolder();
		ByteArrayHolder bh_vendor = new ByteArrayHolder();
		ByteArrayHolder bh_oem = new ByteArrayHolder();
		ByteArrayHolder bh_ccid = new ByteArrayHolder();

		if ( 0x21000001 != ( status = job.getData( 0xE0050001, 0, bh_major )))
		{
			Logger2.logTraceHex( "Failure : job.getData( SIQJOB_NP_VERSION_MAJOR, 0, majorHolder ))", status );
			job.closeJob( 0 );

			return null;
		}

		if ( 0x21000001 != ( status = job.getData( 0xE0050002, 0, bh_minor )))
		{
			Logger2.logTraceHex( "Failure : job.getData( SIQJOB_NP_VERSION_MINOR, 0, minorHolder )) )", status );
			job.closeJob( 0 );

			return null;
		}

		if ( 0x21000001 != ( status = job.getData( 0xE0050003, 0, bh_subminor )))
		{
			Logger2.logTraceHex( "Failure : job.getData( SIQJOB_NP_VERSION_SUBMINOR, 0, subminorHolder )) )", status );
			job.closeJob( 0 );

			return null;
		}

		if ( 0x21000001 != ( status = job.getData( 0xE0050004, 0, bh_vendor )))
		{
			Logger2.logTraceHex( "Failure : job.getData( SIQJOB_NP_VERSION_VENDOR, 0, vendorHolder )) )", status );
			job.closeJob( 0 );

			return null;
		}

		if ( 0x21000001 != ( status = job.getData( 0xE0050005, 0, bh_oem )))
		{
			Logger2.logTraceHex( "Failure : job.getData( SIQJOB_NP_VERSION_OEM, 0, oemHolder )) )", status );
			job.closeJob( 0 );

			return null;
		}

		if ( 0x21000001 != ( status = job.getData( 0xE0050006, 0, bh_ccid )))
		{
			Logger2.logTraceHex( "Failure : job.getData( SIQJOB_NP_VERSION_CCID, 0, ccidHolder )) )", status );
			job.closeJob( 0 );

			return null;
		}

		job.closeJob( 0 );

		// Only the major part becomes the returned string, decoded with the platform default
		// charset.
		return new String( bh_major.getData());
	}
	
	public String getConfigurationOption(String p_sectionName, String p_key)
	{
		String ret = null;
		Job job = null;
		int status = 0;

		Logger2.logDebug( "processing getConfigurationOption . . ." );

		try
		{
			// A null jobFactory or an UnsatisfiedLinkError leaves job null, so the method returns
			// null.
			job = ( null == jobFactory ) ? null : jobFactory.createJob( 0x2152, 0 );
		}
		catch (UnsatisfiedLinkError e)
		{
			Logger2.logException(e.toString(), e);
		}

		if (null == job)
		{
			Logger2.logDebug( "Failed : m_jobFactory.createJob( SIQJOB_JOB_GETOPTION, 0 ) " );

			return null;
		}


		// Section and key are sent as bytes in the platform default charset, in this order, before
		// doJob runs the job.
		if ( 0x21000001 != ( status = job.setData( 0x80001660, p_sectionName.getBytes(), 0 )))
		{
			Logger2.logTraceHex( "Failed : job.setData( SIQJOB_NP_DB_SECTION, strSectionName.getBytes(), 0 )) ) ", status );

			job.closeJob( 0 );

			return null;
		}

		if ( 0x21000001 != ( status = job.setData( 0x80001661, p_key.getBytes(), 0 )))
		{
			Logger2.logTraceHex( "Failed : job.setData( SIQJOB_NP_DB_OPTIONVALUE, strValue.getBytes(), 0 )) )", status );

			job.closeJob( 0 );

			return null;
		}

		if ( 0x21000001 != ( status = job.doJob( 0 )))
		{
			Logger2.logTraceHex( "Failed job.doJob( 0 )) )", status );

			job.closeJob( 0 );

			return null;
		}

		ByteArrayHolder bh_value = new ByteArrayHolder();

		if ( 0x21000001 != ( status = job.getData( 0x80001662, 0, bh_value )))
		{
			Logger2.logTraceHex( "Failed : job.getData( SIQJOB_NP_DB_OPTIONVALUE, 0, bh_value ))) with ", status );

			job.closeJob( 0 );

			return null;
		}

		// The reply bytes are decoded with the default charset, passed through
		// ByteConverter.convert with "UTF-8", and trimmed before returning. The job is closed in
		// between.
		ret = ByteConverter.convert(new String( bh_value.getData()), "UTF-8" );

		job.closeJob( 0 );

		return ret.trim();
	}
}
