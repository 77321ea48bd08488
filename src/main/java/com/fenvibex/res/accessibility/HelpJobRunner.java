/*
 * Runs one kernel job on a worker thread to hand a converted payload string to the kernel. It
 * creates the job, sets the payload as its data, executes it, then closes it.
 */
package com.fenvibex.res.accessibility;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;

public class HelpJobRunner implements Runnable
{
	String payload = null;
	
	public HelpJobRunner(String payload)
	{
		this.payload  = payload;
	}

	public void run()
	{
		Logger2.logDebug("running help manager now");
		KernelInterface kernel = new KernelInterface();
		int status = 0;
		String loPayload = com.fenvibex.converters.ByteConverter.convert( payload.getBytes(), 8);
		
		OLSC_Variant hJob = new OLSC_Variant();
		// Every path ends in CloseJob, including a failed SetJob. Any status other than 0x21000001
		// stops the sequence at that step.
		if ( 0x21000001 != ( status = kernel.SetJob( 0x2605, 0, hJob )))
		{
			status = kernel.CloseJob( hJob, 0 );
		}
		else
		{
			if ( 0x21000001 != ( status = kernel.SetData( hJob, 0x80001030, loPayload, 0x00040000 )))
			{
				status = kernel.CloseJob( hJob, 0 );
				Logger2.logDebug("Error occurred while SetData, Job closed with" + status);
			}

			else if ( 0x21000001 != ( status = kernel.DoJob( hJob, 0 )))
			{
				status = kernel.CloseJob( hJob, 0 );
				Logger2.logDebug("Error occurred while DoJob, Job closed with" + status);
			}

			else
			{
				status = kernel.CloseJob( hJob, 0 );
				Logger2.logTraceHex("Job done, closing ->", status);
			}
		}
	}
}
