package com.fenvibex.gui.verification;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws an entry of a CertificateNodeList: certificate entries (actions 0 to 3) with their main
 * label, status entries (4 to 9) with their caption and the icon of their header label (the
 * result the details show beside the list), each in the list's selection colours.
 */
public class EntryRenderer implements ListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel label = null;
		if (value instanceof ListEntryNode) {
			ListEntryNode node = (ListEntryNode) value;
			label = (node.getAction() < 4) ? node.createMainLabel() : node.createHeaderLabel();
			if (node.getAction() >= 4) {
				label = new JLabel(node.toString(), null == label ? null : label.getIcon(), JLabel.LEFT);
			}
		}
		if (null == label) {
			label = new JLabel(String.valueOf(value));
		}
		label.setOpaque(true);
		label.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return label;
	}
}
