package com.fenvibex.crypto.tsp;

import java.util.Vector;

/**
 * One archive time stamp of a chain: its hash trees and time stamp.
 */
public class ChainEntry
{
	/**
	 * One inner vector per hash tree node, in encoded order. If the first node has exactly one
	 * hash, no reduced tree is written for the entry.
	 */
	private Vector<Vector<byte[]>> hashTreeLists = null;

	/**
	 * The time stamp bytes as parsed, written back unchanged on rebuild.
	 */
	private byte[] timestamp = null;

	public Vector<Vector<byte[]>> getHashTreeLists()
	{
		return hashTreeLists;
	}

	public void setHashTreeLists(Vector<Vector<byte[]>> hashTreeLists)
	{
		this.hashTreeLists = hashTreeLists;
	}

	public byte[] getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(byte[] timestamp)
	{
		this.timestamp = timestamp;
	}
}
