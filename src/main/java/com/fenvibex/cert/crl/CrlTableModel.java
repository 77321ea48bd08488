package com.fenvibex.cert.crl;

import com.fenvibex.res.ItemHolder;
import com.fenvibex.res.LanguageManager;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the CRL table.
 */
public class CrlTableModel
extends AbstractTableModel
implements ItemHolder
{
    /**
     * Names of the columns.
     */
    private Vector columnNames = null;
    
    /**
     * The table rows.
     */
    private Vector rows = null;
    
    /**
     * the selected rows indices
     */
    private int[] selectedRows = null;
    
    /**
     * the selected columns indices
     */
    private int[] selectedColumns = null;
    
    /**
     * the count of selected rows
     */
    private int selectedCount = -1;
    
    /**
     * The column order is fixed here: issuer, serial number, creation date, update date, size.
     * CrlTable's widths and its name-column check depend on it. Each row is an Object[] with at
     * least six entries; index 5 holds the detail string.
     */
    protected CrlTableModel(LanguageManager messages)
    {
        rows = new Vector();
        columnNames = new Vector();
        columnNames.add(messages.getText("ID_TXT_ISSUER"));
        columnNames.add(messages.getText("ID_TXT_SERIAL_NUMBER"));
        columnNames.add(messages.getText("ID_TXT_CREATION_DATE"));
        columnNames.add(messages.getText("ID_TXT_CRL_UPDATE_DATE"));
        columnNames.add(messages.getText("ID_TXT_CRL_SIZE"));
    }
    
    /**
     * Set these rows as the new content of the table model.
     * 
     * @param rows the rows to set.
     */
    public void setItems(Vector rows)
    {
        // The previous rows Vector is emptied before it is replaced, so a Vector obtained from
        // getItems or passed in earlier is cleared by the next call.
        this.rows.clear();
        this.rows = rows;
        fireTableDataChanged();
    }
    
    /**
     * Get the table rows. 
     * 
     * @return Vector the table rows;
     */
    public Vector getItems()
    {
        return this.rows;
    }
    
    /**
     * Clear the table rows and set empty Vector as
     * table model content.
     */
    public void clearRows()
    {
        rows.clear();
        setItems(new Vector());
        fireTableDataChanged();
    }
    
    /**
     * Set the column names.
     * 
     * @param names the column names to set.
     */
    public void setColumnNames(Vector names) 
    {
        // The old names Vector is emptied too, unless it is passed again. Only a data change is
        // fired, and the table no longer creates columns from the model, so the visible columns do
        // not follow a new list.
        if (this.columnNames != names)
            this.columnNames.clear();
        this.columnNames = names;
        fireTableDataChanged();
    }
    
    /**
     * Get the column names.
     * 
     * @return Vector the column names.
     */
    public Vector getColumnNames()
    {
        return this.columnNames;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount()
    {
        return columnNames.size();
    }
    
    /**
     * Get the name of a column.
     *  
     *  @param col the index of the column.
     *  @return String the name of this column.
     */
    public String getColumnName(int col)
    {
        // Every column name must be a String, or the cast throws ClassCastException.
        return (String)columnNames.elementAt(col);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int col)
    {
        // All columns report String, so CrlTable's String renderer applies to every cell.
        return String.class;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        return rows.size();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col)
    {
        Object[] r = null;
        
        // The row must be an Object[]; col indexes into it directly.
        r = (Object[])rows.elementAt(row);
        return r[col];
    }
    
    /**
     * Set the selected rows.
     * 
     * @param rows selected rows.
     */
    public void setSelectedRows(int[] rows) 
    {
        this.selectedRows = rows;
    }
    
    /**
     * Get the indices of the selected rows.
     * 
     * @return int array of the selected rows.
     */
    public int[] getSelectedRows() 
    {
        return this.selectedRows;
    }
    
    /**
     * Set the selected columns.
     * 
     * @param columns selected columns.
     */
    public void setSelectedColumns(int[] columns) 
    {
        this.selectedColumns = columns;
    }
    
    /**
     * Set the count of selected rows.
     * 
     * @param count selected rows count.
     */
    public void setSelectedCount(int count) 
    {
        this.selectedCount = count;
    }
    
    /**
     * Get the count of selected rows.
     * 
     * @return int count of selected rows.
     */
    public int getSelectedCount() 
    {
        return selectedCount;
    }

    /**
     * Get the detail string of the given row.
     * 
     * @param row the index of the row.
     * @return the detail string of this row.
     */
    public String getDetailAt(int row)
    {
        Object[] r = null;
        
        r = (Object[])rows.elementAt(row);
        
        // the detail string is stored at index 5 of the row
        return (String)r[5];
    }

    /**
     * Get the detail string of the selected row,
     * if exactly one row is selected.
     * 
     * @return the detail string or null.
     */
    public String getSelectedDetail()
    {
        String detail = null;
        Object[] r = null;
        
        // Only a count of exactly 1 yields a detail. The model holds -1 initially and 0 after the
        // table clears its selection.
        if (getSelectedCount() == 1)
        {
            // The first selected index is used directly as an index into rows, so it must be set
            // together with the count.
            int selRow = getSelectedRows()[0];
            r = (Object[])rows.elementAt(selRow);
        
            // the detail string is stored at index 5 of the row
            detail = (String)r[5];
        }
        
        return detail;
    }

}
