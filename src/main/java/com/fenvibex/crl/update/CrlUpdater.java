package com.fenvibex.crl.update;

import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;

/**
 * This file contains implementation of a class, which implements an interface
 * that enables CRL Update
 */

public final class CrlUpdater 
{
	/**
	 * Each updateCrl call opens its own job on this kernel instance and closes it again.
	 */
	private KernelBridge kernel = null;
	
	/** public constructor.
	 */

	public CrlUpdater()
	{
		Log.debug("processing ctor ...");
		
		this.kernel = new KernelBridge();
	}

	/** implementation of a CRL update method.
	 * creates Job for the given task, sets inData into a Job object
	 * and runs the job.
	 * 
	 * @param crlData CRL data to be set as job input
	 * @param sUrl optional URL of the CRL, may be null
	 * @return integer job return code 
	 */

	public int updateCrl(byte[] crlData, String sUrl)
	{
		Log.debug("processing updateCrl ...");
		
		   OLSC_Variant Job = new OLSC_Variant();

		    // 16385: update CRL job
		    int ret = kernel.SetJob(16385, 0, Job);

		    // This allows at most 1 + 5 SetJob calls, about 2 s apart, so a busy server delays the
		    // call by roughly 10 s at most.
		    final int MAX_TRIES = 5;
		    int i = 0;
		    
		    // server busy (-520028404 or 553713463): retry
		    while ((-520028404 == ret || 553713463 == ret) && !(i >= MAX_TRIES))
		    {
		        Log.debug("Server is busy, SetJob returned SIQ_E_CORBA or SIQ_E_NOMORE_THREADS, so start next try in 2 seconds");
		        
				try 
		        {
					java.lang.Thread.sleep(2000);
				} 
				catch (InterruptedException e) 
				{
					// An interrupt keeps the thread's interrupt flag set and ends the retries.
					System.out.print("Error: " + e.getMessage());
					java.lang.Thread.currentThread().interrupt();
					break;
				}
		        
		        ret = kernel.SetJob(16385, 0, Job);
		        i++;
		    }
			
		    // 553648129: success
		    if (553648129 != ret)
		    {
		        // The job is closed on every early return, so no failing step leaves it open.
		        Log.debug("Server error for  m_kernel.SetJob(SIQJOB_JOB_UPDATECRL, 0, hJob), SetJob returned " + Integer.toHexString(ret));
		        kernel.CloseJob(Job, 0);
		        return ret;
		    }    

		    ret = kernel.SetData(Job, -2147479360, crlData, 0);
		    
		    if (553648129 != ret)
		    {
		        Log.debug("Server error for  m_kernel.SetData(hJob, SIQJOB_NP_INPUTDATA, crlData, 0); SetData returned " + Integer.toHexString(ret));
		        kernel.CloseJob(Job, 0);
		        return ret;
		    }
		    
			// The URL is optional input. When it is null, only the CRL data are set on the job.
			if (sUrl != null) 
			{
				ret = kernel.SetData(Job, -2147483520, sUrl, 0);

				if (553648129 != ret) 
				{
					Log.debug("Server error for  m_kernel.SetData(hJob, SIQJOB_NP_URL, crlData, 0); SetData returned " + Integer.toHexString(ret));
					kernel.CloseJob(Job, 0);
					return ret;
				}
			}
		    
		    ret = kernel.DoJob(Job, 0);
		    
		    // -520028414 (pending) counts as success
		    if ((553648129 != ret) && (-520028414 != ret))
		    {
		        Log.debug("Server error for  m_kernel.DoJob(hJob, 0); DoJob returned " + Integer.toHexString(ret));
		        kernel.CloseJob(Job, 0);
		        return ret;
		    }
		    
		    // Success and pending both close the job and return 553648129, so the caller cannot
		    // tell them apart.
		    kernel.CloseJob(Job, 0);
		    
		    return 553648129;
	}
}
