package com.fenvibex.pdf.viewer;

import com.fenvibex.xml.cert.CrlEntry;

/**
 * The user object of one node of the signature tree: its number in creation order, its label and,
 * for a signer's node, the signature entry; the two option nodes under a revision ask to show or
 * to verify that revision.
 */
public class TreeNodeData
{
	private final int id;
	private final String label;
	private CrlEntry entry = null;
	private boolean nodeLoaded = false;
	private String revision = null;
	private boolean showRevision = false;
	private boolean verifyRevision = false;

	public TreeNodeData(int id, String label)
	{
		this.id = id;
		this.label = label;
	}

	public int getId()
	{
		return id;
	}

	public String getLabel()
	{
		return label;
	}

	public void setEntry(CrlEntry entry)
	{
		this.entry = entry;
	}

	public CrlEntry getEntry()
	{
		return entry;
	}

	/** True when the signer's details could be added below its node. */
	public void setNodeLoaded(boolean loaded)
	{
		this.nodeLoaded = loaded;
	}

	public boolean isNodeLoaded()
	{
		return nodeLoaded;
	}

	public void setRevision(String revision)
	{
		this.revision = revision;
	}

	public String getRevision()
	{
		return revision;
	}

	public void setShowRevision(boolean show)
	{
		this.showRevision = show;
	}

	public boolean isShowRevision()
	{
		return showRevision;
	}

	public void setVerifyRevision(boolean verify)
	{
		this.verifyRevision = verify;
	}

	public boolean isVerifyRevision()
	{
		return verifyRevision;
	}

	/** The label, which the tree shows as the node's text and tool tip. */
	@Override
	public String toString()
	{
		return label;
	}
}
