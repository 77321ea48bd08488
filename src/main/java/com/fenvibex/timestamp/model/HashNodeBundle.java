/*
 * Mutable holder that pairs a digest with hash nodes, kept as a vector of byte-array vectors. Both
 * start null and are stored by reference.
 */
package com.fenvibex.timestamp.model;

import java.util.Vector;

public class HashNodeBundle {

	private Vector<Vector<byte[]>> hashNodes = null;

	private byte[] digest = null;

	public HashNodeBundle() {
		super();
	}

	public Vector<Vector<byte[]>> getHashNodes() {
		return hashNodes;
	}

	public void setHashNodes(Vector<Vector<byte[]>> hashNodes) {
		this.hashNodes = hashNodes;
	}

	public byte[] getDigest() {
		return digest;
	}
	
	
	public void setDigest(byte[] digest) {
		this.digest = digest;
	}

}
