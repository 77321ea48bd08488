/*
 * Declares one no-argument refresh callback, with its effect left to implementers.
 */
package com.fenvibex.res;

public interface Refreshable {
	
	public void refresh();

}
