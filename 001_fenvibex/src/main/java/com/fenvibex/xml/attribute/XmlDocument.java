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
}
