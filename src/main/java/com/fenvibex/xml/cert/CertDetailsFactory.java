/*
 * Creates empty CertificateInfo2 entries on request and keeps them in a sorted map keyed by id. A
 * second call with the same id replaces the stored entry. getNodes hands out the live map itself.
 */
package com.fenvibex.xml.cert;

import com.fenvibex.log.Logger2;

import java.util.TreeMap;

public class CertDetailsFactory {
	private TreeMap <String,CertificateInfo2> nodes = null;
	
	public CertDetailsFactory () {
		nodes = new TreeMap <String,CertificateInfo2> ();
	}
	public synchronized TreeMap<String,CertificateInfo2> getNodes () {
		return nodes;
	}
	public synchronized CertificateInfo2 createNode (String id) {
		Logger2.logDebug ("create a new CertDetailsNode of the key >" + id + "<");
		// The entry is built with a null argument, so the caller must fill it in through the
		// returned reference.
		CertificateInfo2 detailsNode = new CertificateInfo2 (null);
		nodes.put (id, detailsNode);
		Logger2.logDebug ("map size = " + nodes.size());
		return detailsNode;
	}
}
