package com.fenvibex.gui.attrcert;

import com.fenvibex.ui.document.ListItem;

/**
 * class for a generic item of the list, this is bind
 * to a NodeTree and a TextString
 */
class DetailsItem implements ListItem
{
	/** user readable name */
	private String text;

	/** NodeTree associated to this list-entry */
	private NodeTree detail;

	final AttrCertDialog owner;
	
	/**
	 * Constructs a Detail Signature Item .... just instantiate the values
	 * {@link #detail} and {@link #text} to their default value null
	 * @param owner dialog which owns this item
	 * @param string user readable name
	 */
	protected DetailsItem(AttrCertDialog owner, String string)
	{
		this.owner = owner;
		// detail stays null until setDetail is called. text is whatever name was passed, including
		// null.
		text = null;
		detail = null;
		text = string;
	}

	/**
	 * set a NodeTree to this {@link #detail} list-entry
	 * @param nodeTree to be set
	 */
	protected void setDetail(NodeTree nodeTree)
	{
		detail = nodeTree;
	}

	/**
	 * get the NodeTree of this {@link #detail} list-entry
	 * @return a NodeTree
	 */
	protected NodeTree getDetail()
	{
		return detail;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		// The list shows this text as the entry label. It is null when the item was built with a
		// null name.
		return text;
	}
}
