/*
 * A named group of CertificateInfo2 entries kept sorted by id; adding an existing id replaces its
 * entry, and getEntries returns the live map.
 */
package com.fenvibex.xml.cert;

import java.util.TreeMap;

public class CertGroup {
	private String name = null;
	private TreeMap <String,CertificateInfo2> entries = null;
	
	public CertGroup (String name) {
		this.name = name;
		entries = new TreeMap <String,CertificateInfo2> ();
	}
	public String getName () {
		return name;
	}
	public synchronized TreeMap<String,CertificateInfo2> getEntries () {
		return entries;
	}
	public synchronized void addEntry (String id, CertificateInfo2 entry) {
		entries.put (id, entry);
	}
}
