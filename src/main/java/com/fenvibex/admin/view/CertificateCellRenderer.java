package com.fenvibex.admin.view;

import com.fenvibex.admin.settings.FileEntry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a certificate of the card by its name, with its purposes (the entry's path) as tool tip.
 */
public class CertificateCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof FileEntry)
		{
			FileEntry file = (FileEntry) value;
			setText(file.getFileName());
			setToolTipText(file.getPath());
		}
		return this;
	}
}
