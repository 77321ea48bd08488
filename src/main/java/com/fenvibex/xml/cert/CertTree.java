/*
 * Turns the named groups in a NodeRegistry into table rows and lookup maps for three fixed group
 * names. loadFromTree must run before the row and map getters return anything but empty results.
 * storeGroup keeps each group's own map object rather than a copy. releaseResources empties the
 * group maps, this object's rows and maps, and the registry. Most methods are synchronized on the
 * tree.
 */
package com.fenvibex.xml.cert;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class CertTree {
	private NodeRegistry tree = null;
	/**
	 * Each row vector pairs with the map of the same prefix and is set with it in storeGroup.
	 */
	private Vector<Object[]> rootRows = null;
	private Vector<Object[]> caRows = null;
	private Vector<Object[]> userRows = null;
	private TreeMap <String,CertificateInfo2> rootMap = null;
	private TreeMap <String,CertificateInfo2> caMap = null;
	private TreeMap <String,CertificateInfo2> userMap = null;

	public CertTree (NodeRegistry tree) {
		this.tree = tree;
		rootRows = new Vector<Object[]> ();
		caRows = new Vector<Object[]> ();
		userRows = new Vector<Object[]> ();
		rootMap = new TreeMap <String,CertificateInfo2> ();
		caMap = new TreeMap <String,CertificateInfo2> ();
		userMap = new TreeMap <String,CertificateInfo2> ();
	}
	/**
	 * Sends each group to storeGroup in name order; an absent registry or an empty one leaves the
	 * rows and maps as they were.
	 */
	public synchronized void loadFromTree () {
		if (null != tree) {
			TreeMap entries = tree.getNodes();
			if (!entries.isEmpty()) {
				CertGroup current = null;
				Set entrySet = entries.entrySet();
				for (Iterator i = entrySet.iterator(); i.hasNext();) {
					Map.Entry pairs = (Map.Entry)i.next();
					current = (CertGroup)pairs.getValue();		
					storeGroup (current.getEntries(), current.getName());
				}
			}
		}
	}
	/**
	 * Turns each entry into a row with toRowData and skips null rows. The name then picks the
	 * slot: "ROOT", "CA" or "USER". Any other name builds rows that are dropped. An empty group
	 * changes nothing, so rows from an earlier load stay.
	 */
	public synchronized void storeGroup (TreeMap <String,CertificateInfo2> group, String groupName) {
		Vector<Object[]> resultRows = new Vector<Object[]> ();
		TreeMap <String,CertificateInfo2> entries = group;
		if (!entries.isEmpty()) {
			Set entrySet = entries.entrySet();
			CertificateInfo2 current = null;
			Object[] currentRow = null;
			for (Iterator i = entrySet.iterator(); i.hasNext();) {
				Map.Entry pairs = (Map.Entry)i.next();
				current = (CertificateInfo2)pairs.getValue();
				currentRow = current.toRowData ();
				if (currentRow != null) {
					resultRows.add (currentRow);
				}
			}
			if (groupName.equals ("ROOT")) {
				rootRows = resultRows;
				// The group's own map is kept, so later changes to the group show here too.
				rootMap = entries;
			} else if (groupName.equals ("CA")) {
				caRows = resultRows;
				caMap = entries;
			} else if (groupName.equals ("USER")) {
				userRows = resultRows;
				userMap = entries;
			}
		}
	}
	/**
	 * Type 4 selects the ROOT map, 3 the CA map and 2 the USER map. Any other value, or a null
	 * field, yields a new empty map, so callers never get null.
	 */
	public synchronized TreeMap<String,CertificateInfo2> getMapByType (int nodeType) {
		TreeMap <String,CertificateInfo2> nullMap = new TreeMap <String,CertificateInfo2> ();
		TreeMap <String,CertificateInfo2> selectedMap = null;
		switch (nodeType) {
			case 4:
				if (null != rootMap) {
					selectedMap = rootMap;
				} else {
					selectedMap = nullMap;
				}
				break;
			case 3:
				if (null != caMap) {
					selectedMap = caMap;
				} else {
					selectedMap = nullMap;
				}
				break;
			case 2:
				if (null != userMap) {
					selectedMap = userMap;
				} else {
					selectedMap = nullMap;
				}
				break;
			default:
				selectedMap = nullMap;
				break;
		}					
		return selectedMap;
	}
	public Vector<Object[]> getRootRows () {
		return rootRows;
	}
	public Vector<Object[]> getCaRows () {
		return caRows;
	}
	public Vector<Object[]> getUserRows () {
		return userRows;
	}
	public synchronized void releaseResources () {
		if (tree != null) {
			TreeMap entries = tree.getNodes();
			if (!entries.isEmpty()) {
				CertGroup current = null;
				Set entrySet = entries.entrySet();
				for (Iterator i = entrySet.iterator(); i.hasNext();) {
					Map.Entry pairs = (Map.Entry)i.next();
					current = (CertGroup)pairs.getValue();		
					// storeGroup kept these same map objects, so this also empties rootMap, caMap
					// and userMap.
					clearMap (current.getEntries());
				}
				entries.clear(); // lose remaining entries
			}
			clearRows();
			tree.clearNodes();
		} 
		// Only a request to the JVM; collection is not guaranteed to happen.
		System.gc();
	}
	public synchronized void clearMap (TreeMap <String,CertificateInfo2> map) {
		if (!map.isEmpty()) {
			map.clear();
		}
	}
	/**
	 * Clears the vectors and maps in place, so any caller still holding them from a getter sees
	 * them empty.
	 */
	public synchronized void clearRows () {
		rootRows.clear();
		caRows.clear();
		userRows.clear();
		rootMap.clear();
		caMap.clear();
		userMap.clear();
	}
}
