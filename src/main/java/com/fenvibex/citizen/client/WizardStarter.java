package com.fenvibex.citizen.client;

import com.fenvibex.logging.Log;

/**
 * Shows the wizard of a SiqDisplayCitizenClient; run on the event dispatch thread.
 */
class WizardStarter implements Runnable
{
	final SiqDisplayCitizenClient client;

	WizardStarter(SiqDisplayCitizenClient client)
	{
		this.client = client;
	}

	public void run()
	{
		int result = SiqDisplayCitizenClient.controller.show();
		if (553648129 != result)
		{
			Log.error("wizard could not be shown: " + Integer.toHexString(result));
		}
	}
}
