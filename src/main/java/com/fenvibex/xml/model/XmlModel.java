package com.fenvibex.xml.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * The meta data of a document as read from its XML: each named value, by name.
 */
public class XmlModel
{
	private final Map<String, String> attributes = new TreeMap<String, String>();

	/** @return the named values; empty when the XML held none */
	public Map<String, String> getAttributes()
	{
		return attributes;
	}
}
