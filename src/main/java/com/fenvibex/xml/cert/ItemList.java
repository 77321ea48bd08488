/*
 * Collects CrlEntry items in insertion order; getItems returns the live raw vector.
 */
package com.fenvibex.xml.cert;

import java.util.Vector;

public class ItemList {
	private Vector items = null;
	
	public ItemList () {
		items = new Vector ();
	}
	public synchronized void addItem (CrlEntry item) {
		items.add (item);
	}
	public synchronized Vector getItems() {
		return items;
	}
}
