package com.fenvibex.admin.view;

import com.fenvibex.admin.settings.AdminResourcesHolder;
import com.fenvibex.admin.settings.TerminalProfileEntry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a card terminal by its name, and the (localized) name of the card in it where one is known.
 */
public class CardTerminalRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof TerminalProfileEntry)
		{
			TerminalProfileEntry terminal = (TerminalProfileEntry) value;
			String text = terminal.getName();
			if (terminal.hasSmartCardName())
			{
				text = text + " - " + AdminResourcesHolder.getInstance().getString(terminal.getSmartCardName());
			}
			setText(text);
			setToolTipText(text);
		}
		return this;
	}
}
