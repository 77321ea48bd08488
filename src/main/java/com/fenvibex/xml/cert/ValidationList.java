/*
 * Groups vectors of CertificateInfo2 by path, and also keeps a current item list, a label and a
 * count. For each path, putList stores only the first list given. getOrCreateList makes an empty
 * list for a new path. A null path returns the current item list instead of a map entry.
 */
package com.fenvibex.xml.cert;

import java.util.HashMap;
import java.util.Vector;

public class ValidationList {
	/**
	 * Unsorted map from path to its list; the first list stored for a path stays.
	 */
	private HashMap<String, Vector<CertificateInfo2>> byPath = null;
	/**
	 * Set by every putList call, even when the path already had a list, so it can differ from the
	 * mapped list.
	 */
	private Vector<CertificateInfo2> itemList = null;
	private String label = null;
	private int count = 0;
	
	public ValidationList () {
		byPath = new HashMap<String, Vector<CertificateInfo2>> ();
		itemList = new Vector<CertificateInfo2> ();
	}

	public HashMap<String, Vector<CertificateInfo2>> getByPath() {
		return byPath;
	}
	public synchronized void putList (String path, Vector<CertificateInfo2> list) {
		// Replaced before the path check, so the latest list becomes current whether or not it is
		// also mapped.
		itemList = list;
		if (true == byPath.isEmpty()) {
			byPath.put (path, list);
		} else {
			if (!byPath.containsKey (path)) {
				byPath.put (path, list);
			}
		}
	}
	public synchronized Vector<CertificateInfo2> getOrCreateList (String path) {
		Vector<CertificateInfo2> result = null;
		// Null skips the map, since a null key would be stored as its own HashMap entry.
		if (null == path) {
			return itemList;
		}
		// Both branches store a new empty list for an unknown path; the empty-map branch just
		// skips the lookup.
		if (true == byPath.isEmpty()) {
			result = new Vector<CertificateInfo2> ();
			byPath.put (path, result);
		} else {
			if (byPath.containsKey (path)) {
				result = byPath.get (path);
			} else {
				result = new Vector<CertificateInfo2> ();
				byPath.put (path, result);
			}
		}
		return result;
	}
	public synchronized void setItemList(Vector<CertificateInfo2> itemList) {
		this.itemList = itemList;
	}
	public Vector<CertificateInfo2> getItemList() {
		return itemList;
	}
	public synchronized void setCount(int count) {
		this.count = count;
	}
	public synchronized int getCount() {
		return count;
	}
	public synchronized void setLabel(String label) {
		this.label = label;
	}
	public synchronized String getLabel() {
		return label;
	}
	
}
