/*
 * Serves rows, each an Object array in one Vector, to a Swing table: column 0 is typed IconItem
 * and every other column String, with names from a separately set Vector. Callers store the view's
 * selected indices with setSelectedRows, and getSelectedRowData and removeSelectedRows then read
 * or delete those rows. removeMatchingRows deletes stored rows whose element 3 equals that of a
 * given row. Every mutating method fires a full data-changed event so the view re-reads
 * everything.
 */
package com.fenvibex.table;

import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ResultTableModel extends AbstractTableModel {

	private java.util.Vector rowsHeader = null;
	private java.util.Vector columnNames = null;
	private LanguageManager provider = null;
	private String title = null;
	/**
	 * Used as given by the later read and remove calls; stored only through setSelectedRows.
	 */
	private int[] selectedRows = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ResultTableModel(LanguageManager provider) {
		this.columnNames = new Vector();
		this.provider = provider;
		this.rowsHeader = new Vector();

	}

	/**
	 * JTable picks its renderer from this class; every index but 0 reports String, even past the
	 * column count.
	 */
	@Override
	public Class getColumnClass(int columnIndex) {


		Class columnClass = null;

		switch (columnIndex) {
		case 0:
			columnClass = IconItem.class;
			break;
		default:
			columnClass = java.lang.String.class;
		}

		return columnClass;
	}

	public void setColumnNames(Vector aColumnNames) {

		this.columnNames = aColumnNames;
	}

	public int getColumnCount() {
		return this.columnNames.size();

	}

	@Override
	public String getColumnName(int index) {

		return (String) columnNames.elementAt(index);
	}

	public int getRowCount() {

		if (null == rowsHeader) {
			return 0;
		}
		return rowsHeader.size();

	}

	/**
	 * Keeps the caller's Vector itself, so later changes to it reach the table without an event.
	 */
	public void setRows(java.util.Vector aRows) {

		rowsHeader = aRows;

		fireTableDataChanged();
	}

	public void clearRows() {

		if (null != rowsHeader) {
			rowsHeader.clear();
		}

		fireTableDataChanged();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		Object[] s = null;
		Object obj = null;

		// Each row must be an Object[] at least as long as the column count, or the cast or index
		// throws.
		s = (Object[]) rowsHeader.elementAt(rowIndex);

		obj = s[columnIndex];


		return obj;

	}

	public void setSelectedRows(int[] rowsNo) {
		selectedRows = rowsNo;
	}

	public int[] getSelectedRows() {
		return selectedRows;
	}

	public Object[] getRow(int index) {
		Object[] aRow = null;

		// Indices past the end give null; a negative index throws from elementAt.
		if (rowsHeader.size() - 1 >= index) {
			aRow = (Object[]) rowsHeader.elementAt(index);

		}

		return aRow;
	}

	public Vector getSelectedRowData() {
		Vector rowsData = new Vector();
		Object[] aRowData = null;
		int[] indices = getSelectedRows();

		if (null != getSelectedRows()) {
			int count = indices.length;
			// Walks the selection from last to first, so indices {1, 4} yield row 4 then row 1;
			// indices past the end are skipped.
			for (int i = count - 1; i >= 0; i--) {
				aRowData = getRow(indices[i]);
				if (null != aRowData) {
					rowsData.add(aRowData);
				}
			}

		}

		return rowsData;
	}

	public synchronized void removeSelectedRows() {

		int[] indices = getSelectedRows();

		if (null != getSelectedRows()) {
			int count = indices.length;
			// removes from the highest index down so earlier indices stay valid
			for (int i = count - 1; i >= 0; i--) {
				// Indices past the end are skipped; the downward walk needs ascending indices, as
				// with {1, 4}, which removes 4 then 1.
				if (rowsHeader.size() - 1 >= indices[i]) {
					rowsHeader.remove(indices[i]);
				}
			}
		}

		fireTableDataChanged();
	}

	public synchronized void addRows(Vector rows) {

		if (null == rowsHeader) {
			rowsHeader = new Vector();
		}
		rowsHeader.addAll(rows);
		fireTableDataChanged();

	}

	public synchronized void removeMatchingRows(Vector matchingRows) {

		Object[] aRow = null;
		String aName = null;

		for (int i = 0; i < matchingRows.size(); i++) {
			aRow = (Object[]) matchingRows.get(i);
			// Element 3 of each row is compared as a String; a null name in a given row throws.
			aName = (String) aRow[3];

			for (int j = 0; j < rowsHeader.size(); j++) {
				aRow = (Object[]) rowsHeader.get(j);
				String innerName = (String) aRow[3];

				if (aName.equals(innerName)) {
					rowsHeader.remove(j);
					// Steps back because remove shifts the next row into slot j; without it, two
					// adjacent matches would leave the second one.
					j--;
				}
			}

		}
		fireTableDataChanged();

	}

	/**
	 * Returns the live Vector, so changes made through it fire no table events.
	 */
	public Vector getRows() {
		return rowsHeader;
	}

}
