/*
 * Callback that ViewRegistry.notifyViews invokes with an event id and its parameter object.
 */
package com.fenvibex.pdf.interaction;

public interface ViewObserver {

	// --- Public methods ---

	void onUpdate(int eventID, Object eventObject);

}
