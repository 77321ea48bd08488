package com.fenvibex.xml.attribute;

import java.util.TreeMap;

/**
 * A document that the XML parser read from a kernel answer: its entries (OCSP responses,
 * certificates) by key, in key order.
 */
public class XmlDocument
{
	private TreeMap responseMap = new TreeMap();

	public synchronized TreeMap getResponseMap()
	{
		return responseMap;
	}

	public synchronized void setResponseMap(TreeMap responseMap)
	{
		this.responseMap = responseMap;
	}

	// ---- the OCSP responses that the verification dialog hands to the OCSP details (xml-verify) ----

	/** Puts a response under its index ("0", "1", ...). */
	public synchronized void addNode(int index, OcspResponseView node)
	{
		responseMap.put(String.valueOf(index), node);
	}
}
