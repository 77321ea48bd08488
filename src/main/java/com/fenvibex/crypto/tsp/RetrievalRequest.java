package com.fenvibex.crypto.tsp;

/**
 * Request for data from an evidence record: the evidence itself and the
 * position of the wanted chain and tree.
 */
public class RetrievalRequest
{
	private HashTreeBuffer hashTreeBuffer = null;

	private byte[] evidenceBytes = null;

	private DataHolder evidence = null;

	private String evidenceName = null;

	private String description = null;

	/**
	 * One-based: the processor reads chain chainIndex - 1 and drops every chain from this index
	 * on.
	 */
	int chainIndex;

	/**
	 * One-based position of the entry within the chosen chain.
	 */
	int treeIndex;

	/**
	 * When set, the processor ignores both indexes and takes the last entry of the last chain.
	 */
	boolean lastChain;

	public DataHolder getEvidence()
	{
		return evidence;
	}

	public void setEvidence(DataHolder evidence)
	{
		this.evidence = evidence;
	}

	public int getChainIndex()
	{
		return chainIndex;
	}

	public void setChainIndex(int chainIndex)
	{
		this.chainIndex = chainIndex;
	}

	public int getTreeIndex()
	{
		return treeIndex;
	}

	public void setTreeIndex(int treeIndex)
	{
		this.treeIndex = treeIndex;
	}

	public boolean isLastChain()
	{
		return lastChain;
	}

	public void setLastChain(boolean lastChain)
	{
		this.lastChain = lastChain;
	}
}
