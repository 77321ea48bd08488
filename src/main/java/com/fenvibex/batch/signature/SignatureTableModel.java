package com.fenvibex.batch.signature;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * SignatureTableModel
 * Handles communication with the table view object
 * 
 */
public class SignatureTableModel extends AbstractTableModel {

	/**
	 * Each element of rows must be an Object[]; getValueAt casts it.
	 */
	private Vector rows = null;
	private Vector columnNames = null;
	
	private String title = null;
	private int selectedRow = -1;
	private int selectedColumn = -1;
	
	/**
	 * Constructor
	 */
    public SignatureTableModel() {
    	
		rows = new Vector();
		columnNames = new Vector();

    }
    /**
     * Assignes row values to internal vector
     * @param rows Vector
     */
    public void setRows( Vector rows){
    	// Keeps the caller's vector itself. Later changes to it made by the caller fire no event.
    	this.rows = rows;
    	fireTableDataChanged();
    }
    /**
     * Assignes column names according to shown view
     * @param names Vector
     */
    public void setColumnNames( Vector names){
    	// The old vector is cleared before being replaced, unless it is the one passed. A structure
    	// change is fired, so a table that creates its columns from the model rebuilds them.
    	if (columnNames != names) {
    		columnNames.clear();
    	}
    	columnNames = names;
    	fireTableStructureChanged();
    }
    /**
     * returns column names
     * @param col int
     * @return String column name
     */
    @Override
    public String getColumnName( int col) {
        return (String)columnNames.elementAt( col);
    }
    /**
     * returns count of columns
     * @return int
     */
   public int getColumnCount() {
	 	
        return columnNames.size();
    }
   /**
    * returns count of rows
    * @return int
    */
   public int getRowCount() {
        return rows.size();
   }

   /**
    * returns class associated with every column
    * @param c int
    * @return Class
    */
   @Override
   public Class getColumnClass(int c) {

	   // Every column reports IconTextCell, so the renderer registered for that class draws all
	   // cells.
	   return IconTextCell.class;
   }

   /**
    * Gives option if cell is editable
    * @param row int
    * @param col int
    */
   @Override
   public boolean isCellEditable(int row, int col) {
	   return false;
   }

	/**
	 * Replaces row with new values
	 * @param index int
	 * @param rowValues Object[]
	 */
	public synchronized void replaceRow( int index, Object[] rowValues){
		
		// index must lie in 0..size-1; removing and then inserting keeps the row at the same
		// position.
		rows.removeElementAt( index);
		rows.add( index, rowValues);
		
		fireTableDataChanged();
	}

	/**
     * returns value associated with selected row and column
     * @param row int
     * @param col int
     * @return Object
     */
   public Object getValueAt( int row, int col) {

	   // Throws if row or col is out of range for the vector or the row array.
	   Object[] selRow = (Object[])rows.elementAt( row);
	   return selRow[col];
   }

   /**
    * Returns current selected row index
    * @return int the index
    */
   public int getSelectedRow(){
	   return selectedRow;
   }
   /**
    * Sets current selected row index
    * @param row int the index
    */
   public void setSelectedRow( int row){
	   // Plain stored values with -1 for none; they are only updated through
	   // SignatureTable.handleSelection and resetSelection.
	   selectedRow = row;
   }

   /**
    * Sets current selected column index
    * @param column int the index
    */
   public void setSelectedColumn( int column){
	   selectedColumn = column;
   }
   
   /**
    * Assignes new summary title
    * @param str String
    */
   public void setTitle( String str){
   	title = str;
   }
   /**
    * Returns current summary title
    * @return String
    */
   public String getTitle(){
   	return title;
   }
}
