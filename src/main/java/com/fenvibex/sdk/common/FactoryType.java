/*
 * Lists the three backends SdkFactory can build; getValues returns a copy.
 */
package com.fenvibex.sdk.common;

public enum FactoryType {
	EsiqSDKJobCorbaFactory, EsiqSDKJobDirectFactory, EsiqSDKJobWSBridgeFactory;

	public static FactoryType[] getValues() {
		return FactoryType.values().clone();
	}

}
