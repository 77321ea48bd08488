package com.fenvibex.citizen.client;

import com.fenvibex.message.SessionConfig;
import com.fenvibex.logging.Log;

import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * SIQ main class - implementation for SiqDisplayCitizenClient.
 */
public class SiqDisplayCitizenClient {

	/**
	 * Shared with disposeResources; each new client replaces it.
	 */
	static WizardController controller = null;

	/**
	 * Loads the start parameters, creates the wizard controller and starts the
	 * wizard on the event dispatch thread.
	 *
	 * @param params start parameters
	 */
	public SiqDisplayCitizenClient(Map<String, String> params) {
		Log.info("----------------- Start Online - Authentication ------------------");
		try {
			// Only 553648129 counts as a successful load; any other result is logged, and startup
			// still goes on.
			if (553648129 != SessionConfig.getInstance().loadProperties(params)) {
				Log.error("Parameter error!");
			}
			controller = new WizardController();
			SwingUtilities.invokeLater(new WizardStarter(this));
		} catch (Throwable exception) {
			// Any Throwable is only logged, so controller can stay null.
			Log.error(exception.getMessage(), exception);
		}

	}
	/**
	 * This method is used to  free the data loaded in memory 
	 */
	public static void disposeResources() {
		if (null != controller) {
			controller.dispose();
		}
	}

}
