/*
 * Receives a selection as a single int through onSelect, with its meaning left to implementers.
 */
package com.fenvibex.res;

public interface SelectionListener {

	public void onSelect(int i);

}
