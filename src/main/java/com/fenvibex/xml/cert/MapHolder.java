/*
 * Holds a single raw TreeMap created empty at construction.
 */
package com.fenvibex.xml.cert;

import java.util.TreeMap;

public class MapHolder {
	private TreeMap map = null;
	
	public MapHolder () {
		map = new TreeMap ();
	}
}
