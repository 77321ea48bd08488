package com.fenvibex.gui.jni.signal;

import java.util.EventObject;
import java.util.Map;

/**
 * signalizing action in OL_SC library
 */
public class SignalEvent extends EventObject {


	/**
	 * The request map becomes the event source, and a_cmd is stored as the signal code.
	 */
	public SignalEvent(Map the_map, short a_cmd) {
		super(the_map);
		m_cmd = a_cmd;
	}

	/**
	 * holds the actual command value
	 */
	private short m_cmd = 0;

	/**
	 * @return the signal code carried by this event
	 */
	public short getCmd() {
		return m_cmd;
	}
}
