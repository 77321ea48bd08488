package com.fenvibex.cert.ctl;

import com.fenvibex.res.ItemHolder;
import com.fenvibex.res.LanguageManager;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * datamodel for CTL certificates table. 
 * 
 */
public class CtlTableModel extends AbstractTableModel implements ItemHolder {

    /**
     * The context must not be null. The constructor reads the text resources from it straight
     * away.
     */
    private CtlContext context = null;

    private Vector    columnNames    = null;
    private Vector    rows           = null;
    private int[]     selectedRows   = null;
    private int[]     selectedColumns = null;
    /**
     * This holds a count of selected rows, not a row index. It is -1 until set, and the table
     * resets it to 0 when the selection is cleared.
     */
    private int       selectedRow    = -1;
    
    /**
     * 
     * @param context context
     * @throws NullPointerException if context is null
     */
    protected CtlTableModel(CtlContext context) {
        this.context = context;
        LanguageManager texts = this.context.getTexts();
        
        // initialize rows vector to prepare to hold tab rows
        rows = new Vector();

        // create column names vector to hold column names of the tab
        columnNames = new Vector();

        // The order of the columns matters. CtlTable sets preferred widths by index, from 0 to 4,
        // in this order, and uses these names as header tooltips.
        columnNames.add(texts.getText("ID_TXT_ISSUER"));
        columnNames.add(texts.getText("ID_TXT_INTENDED_USE"));
        columnNames.add(texts.getText("ID_TXT_TRUST"));
        columnNames.add(texts.getText("ID_TXT_CREATION_DATE"));
        columnNames.add(texts.getText("ID_TXT_CRL_SIZE"));
    }

    /**
     * 
     * @return rows
     */
    public Vector getItems() {
        return rows;
    }

    /**
     * The previous vector is emptied before it is replaced. Anyone still holding the vector
     * returned by getItems sees it empty.
     */
    public void setItems(Vector rows) {
        this.rows.clear();
        this.rows = rows;
        fireTableDataChanged();
    }
    
    /**
     * 
     * @return vector of column names
     */
    public Vector getColumnNames() {
        return columnNames;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return columnNames.size();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int column) {
        return (String) columnNames.elementAt(column);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int column) {
        // Every column reports String, so the table's default String renderer draws all cells.
        return String.class;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return rows.size();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int column) {
        Object[] rowValues = null;

        // Each row must be an Object[] indexed by column. A row shorter than the column count
        // throws when a later column is read.
        rowValues = (Object[]) rows.elementAt(row);
        return rowValues[column];
    }

    /**
     * 
     * @param rows indices of the selected rows  
     */
    public void setSelectedRows(int[] rows) {
        this.selectedRows = rows;
    }

    /**
     * 
     * @param columns  indices of the selected columns   
     */
    public void setSelectedColumns(int[] columns) {
        this.selectedColumns = columns;
    }

    /**
    * 
    * @param rowCount selected row count   
    */
   public void setSelectedRow(int rowCount) {
       this.selectedRow = rowCount;
   }

}
