/*
 * Maps field names to ResponderInfo units in a raw sorted map; a repeated field replaces the
 * earlier unit.
 */
package com.fenvibex.xml.cert;

import com.fenvibex.xml.attribute.ResponderInfo;

import java.util.TreeMap;

import com.fenvibex.xml.attribute.ResponderInfo;

public class UnitMap {
	private TreeMap units = null;
	
	public UnitMap () {
		units = new TreeMap ();
	}
	/**
	 * The arguments come unit first, field second, but the map is keyed by field.
	 */
	public synchronized void putUnit (ResponderInfo unit, String field) {
		units.put (field, unit);
	}
	public synchronized TreeMap getUnits() {
		return units;
	}
}
