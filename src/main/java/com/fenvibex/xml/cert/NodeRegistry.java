/*
 * Keeps CertGroup objects by name in sorted order. getOrCreateNode returns the existing group or
 * creates one, so each name has at most one group. CertTree reads this registry and clears it.
 */
package com.fenvibex.xml.cert;

import java.util.TreeMap;

public class NodeRegistry {
	private TreeMap <String,CertGroup> nodes = null;
	
	public NodeRegistry () {
		nodes = new TreeMap <String,CertGroup> ();
	}
	public synchronized TreeMap<String, CertGroup> getNodes() {
		return nodes;
	}
	public synchronized void clearNodes () {
		nodes.clear();
	}
	public synchronized CertGroup getOrCreateNode (String name) {
		CertGroup result = null;
		if (true == nodes.isEmpty()) {
			result = new CertGroup (name);
			nodes.put (name, result);
		} else {
			if (nodes.containsKey (name)) {
				result = nodes.get (name);
			} else {
				result = new CertGroup (name);
				nodes.put (name, result);
			}
		}
		return result;
	}
}
