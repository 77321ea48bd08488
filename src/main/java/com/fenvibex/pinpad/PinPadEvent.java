/*
 * Event object holding the key code that PinPad reports on each release, with the panel as its
 * source.
 */
package com.fenvibex.pinpad;

import java.util.EventObject;

public class PinPadEvent extends EventObject {
	
	private int key = 0;

	public PinPadEvent( Object source, int key ) {
		super( source );
		this.key = key;
	}
	
	public int getKey() {
		return key;
	}

}
