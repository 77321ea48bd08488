/*
 * Keeps one CertDetailsNode per id in a sorted map. addDetails ignores an id already present, and
 * getOrCreateDetails returns the stored node or creates and stores a new one.
 */
package com.fenvibex.xml.cert;

import com.fenvibex.log.Logger2;

import java.util.TreeMap;

public class DetailsRegistry {
	private TreeMap <String, CertDetailsNode> details = null;
	
	public DetailsRegistry () {
		details = new TreeMap <String, CertDetailsNode> ();
	}
	public synchronized void addDetails (String id, CertDetailsNode detailsNode) {
		if (true == details.isEmpty()) {
			details.put (id, detailsNode);
		} else {
			if (!details.containsKey (id)) {
				details.put (id, detailsNode);
			}
		}
	}
	/**
	 * A new node gets the id as its source URL, so ids here are source URLs. The empty-map branch
	 * works just like the not-found branch.
	 */
	public synchronized CertDetailsNode getOrCreateDetails (String id) {
		CertDetailsNode result = null;
		if (true == details.isEmpty()) {
			result = new CertDetailsNode (id);
			details.put (id, result);
		} else {
			if (details.containsKey (id)) {
				Logger2.logDebug ("handler contain a details node ");
				result = details.get (id);
			} else {
				result = new CertDetailsNode (id);
				details.put (id, result);
			}
		}
		return result;
	}
	public synchronized TreeMap<String, CertDetailsNode> getDetailsMap() {
		return details;
	}
	/**
	 * Clears the map in place, so holders of getDetailsMap see it emptied.
	 */
	public synchronized void clearDetails () {
		if (!details.isEmpty()) {
			details.clear();
		}
	}
}
