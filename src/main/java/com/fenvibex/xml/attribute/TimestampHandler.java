package com.fenvibex.xml.attribute;

import java.util.TreeMap;

/**
 * The time stamps that the XML parser read from a kernel answer, by key in key order.
 */
public class TimestampHandler
{
	private TreeMap<String, TimestampInfo> timestamps = new TreeMap<String, TimestampInfo>();

	public synchronized TreeMap<String, TimestampInfo> getTimestamps()
	{
		return timestamps;
	}

	public synchronized void setTimestamps(TreeMap<String, TimestampInfo> timestamps)
	{
		this.timestamps = timestamps;
	}
}
