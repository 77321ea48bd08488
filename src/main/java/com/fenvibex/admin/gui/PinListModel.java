package com.fenvibex.admin.gui;

import com.fenvibex.admin.view.AutoUpdateListener;

import java.util.Vector;

/**
 * List model of the PINs (AppEntry) of the selected card.
 */
public class PinListModel extends AutoUpdateListener
{
	public void setCurrentData(Vector pins)
	{
		setEntries(pins);
	}

	public void clearData()
	{
		setEntries(null);
	}
}
