package com.fenvibex.gui.jni.signal;

import java.util.EventListener;

/**
 * signalizing action in OL_SC library
 */
public interface SignalListener extends EventListener {

	/**
	 * action in OL_SC library
	 * 
	 * @param a_evt
	 *            the signal event
	 */
	void onSignal(SignalEvent a_evt);
}
