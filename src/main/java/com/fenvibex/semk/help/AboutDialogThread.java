package com.fenvibex.semk.help;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;
import com.fenvibex.semk.TrayApplication;

/**
 * Same job sequence as HelpJobRunner, but without SetData.
 */
public class AboutDialogThread extends Thread implements Runnable
{
	@Override
	public void run()
	{
		TrayApplication.setTrayDisabled();
		if (Log.isDebugEnabled())
			Log.debug("in OLSCInfoDialogStart run()");
		int iRet = 0;
		KernelInterface oKI = new KernelInterface();
		OLSC_Variant oJParam1 = new OLSC_Variant();
		iRet = oKI.SetJob(10000, 0, oJParam1);// SIQJOB_JOB_SHOWABOUTDIALOG
		if (553648129 != iRet)
		{
			iRet = oKI.CloseJob(oJParam1, 0);
			TrayApplication.setTrayEnabled();
			return;
		}
		Log.debug("JOB SIQJOB_JOB_SHOWABOUTDIALOG TERMINIERT ");
		// After SetJob succeeds, DoJob's result is not checked: CloseJob and the tray re-enable
		// run either way.
		iRet = oKI.DoJob(oJParam1, 0);
		iRet = oKI.CloseJob(oJParam1, 0);
		TrayApplication.setTrayEnabled();
	}
}
