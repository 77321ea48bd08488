package com.fenvibex.gui.verification;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * The list of the entries (certificates, status headers) of a signature's view, one selectable at
 * a time.
 */
public class CertificateNodeList extends JList {

	private DefaultListModel entries = null;

	public CertificateNodeList() {
		entries = new DefaultListModel();
		setModel(entries);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void addEntry(ListEntryNode node) {
		entries.addElement(node);
	}

	public int getEntryCount() {
		return entries.getSize();
	}

	public int getCount() {
		return getEntryCount();
	}

	public ListEntryNode getEntry(int index) {
		return (ListEntryNode) entries.getElementAt(index);
	}
}
