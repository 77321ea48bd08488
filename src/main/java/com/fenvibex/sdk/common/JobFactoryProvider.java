package com.fenvibex.sdk.common;

import com.fenvibex.log.Logger2;

/**
 * <p>
 * JobFactory Provider. This class provides instances of JobFactory to
 * be used to generate handles, and data requests.
 * </p>
 */
public abstract class JobFactoryProvider implements JobFactory {

	// state
	private static JobFactory instance = null;

	/**
	 * <p>
	 * Returns the factory instance, creating it for the given type on the
	 * first call.
	 * </p>
	 * 
	 * @param factoryType
	 * @return JobFactory instance
	 */
	public static final JobFactory getFactory(JobFactoryType factoryType) {

		Logger2.logTrace("processing...");

		// Only the first call creates the factory. Later calls return it and ignore factoryType,
		// even if it differs.
		if (null == instance) {
			Logger2.logDebug("creating a new instance...");

			// A null factoryType throws NullPointerException here while no instance exists.
			switch (factoryType) {
			case EsiqSDKJobCorbaFactory:

				instance = new CorbaJobFactory();

				break;

			case EsiqSDKJobDirectFactory:

				instance = new DirectJobFactory();

				break;

			case EsiqSDKJobWSBridgeFactory:

				instance = new WsJobFactory();

				break;

			default:

				break;
			}// switch
		}// if

		// The factory is returned uninitialized. initialize must succeed before createJob yields
		// jobs.
		return instance;
	}
}
