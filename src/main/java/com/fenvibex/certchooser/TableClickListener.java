package com.fenvibex.certchooser;

import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.xml.attribute.Certificate2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

/**
 * Keeps the attribute certificate panel (row and details text) in step with the table selection
 * made by keyboard or mouse.
 */
public class TableClickListener implements KeyListener, MouseListener {
	private CertTableModel model = null;
	private JTable table = null;
	private AttrCertPanel panel = null;

	public TableClickListener(CertTableModel model, JTable table, AttrCertPanel panel) {
		this.model = model;
		this.table = table;
		this.panel = panel;
	}

	public void selectFirstRow() {
		this.updateSelection();
	}

	/**
	 * Passes the selected row to the panel and shows its certificate's details.
	 */
	public void updateSelection() {
		int row = table.getSelectedRow();
		panel.setSelectedRow(row);
		if (-1 == row) {
			return;
		}
		// rows are Object[3] with the certificate at index 2 (ChooserFrame.addCertificateRow)
		Object[] rowData = (Object[]) model.getRows().elementAt(row);
		panel.buildCertificateDocument((Certificate2) rowData[2]);
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
			this.updateSelection();
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		this.updateSelection();
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
