package com.fenvibex.crypto.tsp;

import java.util.Vector;

/**
 * A chain of archive time stamps and the name of its hash algorithm.
 */
public class Chain
{
	/**
	 * The internal name from oid.properties. Encoding maps it back to an OID, so it must be a
	 * value in that table.
	 */
	private String name = null;

	private Vector<ChainEntry> entries = null;

	public Vector<ChainEntry> getEntries()
	{
		return entries;
	}

	public void setEntries(Vector<ChainEntry> entries)
	{
		this.entries = entries;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
