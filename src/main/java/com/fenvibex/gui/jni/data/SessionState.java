/*
 * Package-private mutable holder: counter starts at zero, inactive, no native data.
 */
package com.fenvibex.gui.jni.data;

class SessionState {

	int counter = 0;

	boolean active = false;

	OLSC_NativeData nativeData = null;

}
