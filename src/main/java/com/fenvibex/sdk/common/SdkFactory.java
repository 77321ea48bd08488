package com.fenvibex.sdk.common;

import com.fenvibex.logging.Log;

public abstract class SdkFactory implements Sdk {

	/**
	 * The Sdk instance is a singleton: it is created on the first call and
	 * returned on every later call.
	 */
	private static Sdk instance = null;
	
	/**
	 * Later calls return the first instance whatever factType is passed. An unlisted type leaves
	 * the instance null, and null is returned. The returned Sdk still needs initialize before
	 * createJob.
	 */
	public static final Sdk getInstance(FactoryType factType) {
		Log.debug("processing...");
		do {
			if (null != instance) {
				break;
			}
			Log.info("creating a new instance...");

			switch (factType) {
			case EsiqSDKJobCorbaFactory:
				instance = new CorbaSdk();
				break;
			case EsiqSDKJobDirectFactory:
				instance = new DirectSdk();
				break;
			case EsiqSDKJobWSBridgeFactory:
				instance = new WsBridgeSdk();
				break;
			default:
			}
		} while (false);
		return instance;
	}

}
