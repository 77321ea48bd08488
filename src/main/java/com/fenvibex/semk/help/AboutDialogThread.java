/*
 * Runs the kernel's about-dialog job while the tray is disabled. It sets up the job; if setup
 * returns anything but 553648129, it closes the job and stops, and otherwise it runs and then
 * closes the job. The tray is re-enabled on both paths, and the results of DoJob and the final
 * CloseJob do not change the flow.
 */
package com.fenvibex.semk.help;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;
import com.fenvibex.semk.TrayApplication;

public class AboutDialogThread extends Thread implements Runnable
{
	@Override
	public void run()
	{
		TrayApplication.setTrayDisabled();
		if (Log.isDebugEnabled())
			Log.debug("in OLSCInfoDialogStart run()");
		int iRet = 0;
		KernelInterface kernel = new KernelInterface();
		OLSC_Variant jobHandle = new OLSC_Variant();
		iRet = kernel.SetJob(10000, 0, jobHandle);// SIQJOB_JOB_SHOWABOUTDIALOG
		if (553648129 != iRet)
		{
			iRet = kernel.CloseJob(jobHandle, 0);
			TrayApplication.setTrayEnabled();
			return;
		}
		Log.debug("JOB SIQJOB_JOB_SHOWABOUTDIALOG TERMINIERT ");
		iRet = kernel.DoJob(jobHandle, 0);
		iRet = kernel.CloseJob(jobHandle, 0);
		TrayApplication.setTrayEnabled();
	}
}
