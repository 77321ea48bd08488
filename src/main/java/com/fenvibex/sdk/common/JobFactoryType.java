package com.fenvibex.sdk.common;

/**
 * <p>
 * JobFactory Type, selects the implementation of the JobFactory interface.
 * </p>
 */
public enum JobFactoryType {

	EsiqSDKJobCorbaFactory,

	EsiqSDKJobDirectFactory,

	EsiqSDKJobWSBridgeFactory;

	/**
	 * <p>
	 * Returns all constants of this type as an array.
	 * </p>
	 * 
	 * @return array of all constants of this type
	 */
	public static JobFactoryType[] copyValues() {
		// Callers get an array of their own in declaration order. Changing it leaves the enum
		// untouched.
		return values().clone();
	}
}
