package com.fenvibex.gui.verification;

/**
 * A part of a signature's view that holds windows of its own (certificate, OCSP, time-stamp
 * details), closed with the view.
 */
public interface ChainItem {

	void close();
}
