package com.fenvibex.timestamp.model;

import java.util.Vector;

/**
 * Holds hash lists as nested vectors of byte arrays, initially null.
 */
public class HashNodes {

	private Vector<Vector<byte[]>> hashLists = null;

	public HashNodes() {
		super();
	}

}
