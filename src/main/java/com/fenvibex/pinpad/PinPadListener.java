/*
 * Callback that PinPad invokes once per key release with the resulting event.
 */
package com.fenvibex.pinpad;

import java.util.EventListener;

public interface PinPadListener extends EventListener {
	public void onKey( PinPadEvent evt );
}
