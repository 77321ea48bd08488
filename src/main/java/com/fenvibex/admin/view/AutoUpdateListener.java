package com.fenvibex.admin.view;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model of the card terminals (TerminalProfileEntry), and the base of the admin client's other
 * list models: setting new entries updates every list that shows the model. An index outside the
 * list gives null.
 */
public class AutoUpdateListener extends AbstractListModel
{
	private Vector entries = new Vector();

	public void setTerminals(Vector terminals)
	{
		setEntries(terminals);
	}

	protected synchronized void setEntries(Vector newEntries)
	{
		int oldSize = entries.size();
		entries = (null == newEntries) ? new Vector() : new Vector(newEntries);
		fireContentsChanged(this, 0, Math.max(oldSize, entries.size()));
	}

	public synchronized int getSize()
	{
		return entries.size();
	}

	public synchronized Object getElementAt(int index)
	{
		if (index < 0 || index >= entries.size())
		{
			return null;
		}
		return entries.get(index);
	}
}
