/*
 * Keeps CertificateInfo2 entries in a sorted map by key, where the first entry stored for a key
 * wins and later ones with that key are dropped.
 */
package com.fenvibex.xml.cert;

import java.util.TreeMap;

public class CertEntryMap {
	private TreeMap <String, CertificateInfo2> entries = null;
	
	public CertEntryMap () {
		entries = new TreeMap <String, CertificateInfo2> ();
	}
	public synchronized void addIfAbsent (String key, CertificateInfo2 entry) {
		// Both branches store only when the key is absent; the empty-map branch just skips the
		// lookup.
		if (true == entries.isEmpty()) {
			entries.put (key, entry);
		} else {
			if (!entries.containsKey (key)) {
				entries.put (key, entry);
			}
		}
	}
	public TreeMap<String, CertificateInfo2> getEntries() {
		return entries;
	}
	public void setEntries(TreeMap<String, CertificateInfo2> entries) {
		this.entries = entries;
	}
}
