/*
 * Lets the default renderer apply selection, focus and colors first, then swaps only the text for
 * an AppEntry's display name.
 */
package com.fenvibex.admin.gui;

import com.fenvibex.admin.settings.AppEntry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a PIN of the card by its localized name.
 */
public class PinListRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Any other value keeps the default renderer's text.
		if (value instanceof AppEntry)
		{
			setText(((AppEntry) value).getDisplayName());
		}
		return this;
	}
}
