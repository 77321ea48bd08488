/*
 * Opens a help document through a kernel job on the thread that runs it, with the tray disabled
 * meanwhile. The path given to the constructor is Base64-encoded and passed as job data. SetJob,
 * SetData and DoJob are each checked against 553648129, and any other result closes the job,
 * re-enables the tray and returns early. m_sData must not be null.
 */
package com.fenvibex.semk.help;

import com.fenvibex.converters.Base642;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;
import com.fenvibex.semk.TrayApplication;

public class HelpJobRunner implements Runnable
{
	String m_sData = null;

	HelpJobRunner(String p_sData)
	{
		m_sData = p_sData;
	}

	@Override
	public void run()
	{
		Log.debug("running help manager now");
		TrayApplication.setTrayDisabled();
		KernelInterface kernel = new KernelInterface();
		// getBytes() uses the platform default charset, so that charset determines how non-ASCII
		// path characters are encoded.
		String sBase64Path = Base642.encode(m_sData.getBytes(), 8);
		int iRet = 0;

		OLSC_Variant jobHandle = new OLSC_Variant();
		iRet = kernel.SetJob(9733, 0, jobHandle);
		if (553648129 != iRet)
		{
			iRet = kernel.CloseJob(jobHandle, 0);
			TrayApplication.setTrayEnabled();
			return;
		}
		iRet = kernel.SetData(jobHandle, -2147479504
				, sBase64Path, 262144);// encoded file-Path
		if (553648129 != iRet)
		{
			iRet = kernel.CloseJob(jobHandle, 0);
			Log.debug("Error occurred while SetData, Job closed with" + iRet);
			TrayApplication.setTrayEnabled();
			return;
		}
		iRet = kernel.DoJob(jobHandle, 0);
		if (553648129 != iRet)
		{
			iRet = kernel.CloseJob(jobHandle, 0);
			Log.debug("Error occurred while DoJob, Job closed with" + iRet);
			TrayApplication.setTrayEnabled();
			return;
		}
		iRet = kernel.CloseJob(jobHandle, 0);
		Log.traceValue("Job done, closing ->" , iRet);
		TrayApplication.setTrayEnabled();
		return;
	}
}
