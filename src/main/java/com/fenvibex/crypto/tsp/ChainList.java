package com.fenvibex.crypto.tsp;

import java.util.Vector;

/**
 * Holds the chains of an evidence record.
 */
public class ChainList
{
	/**
	 * In record order; request indexes are one-based into this list.
	 */
	private Vector<Chain> chains = null;

	public Vector<Chain> getChains()
	{
		return chains;
	}

	public void setChains(Vector<Chain> chains)
	{
		this.chains = chains;
	}
}
