package com.fenvibex.crypto.tsp;

import java.util.Vector;

/**
 * Holds a list of hash trees.
 */
public class HashTreeBuffer
{
	/**
	 * Each inner vector holds the byte values of one hash tree.
	 */
	private Vector<Vector<byte[]>> hashTrees = null;
}
