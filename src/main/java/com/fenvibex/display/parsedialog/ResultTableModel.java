/*
 * Read-only Swing table model over a list of string arrays, one array per row, with fixed column
 * names. Getters return an empty string or zero for missing names, rows, cells or null values
 * instead of throwing. Every method writes a trace log entry.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.log.Logger2;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ResultTableModel extends AbstractTableModel
{
  private String[] columnNames = null;
  private ArrayList< String[] > rows = new ArrayList< String[] >();
    
  
  public ResultTableModel()
  {
    Logger2.logTrace("OLSC_TableModel()");
    // With no names given, the table gets one column whose header is empty.
    this.columnNames = new String[]{""};
  }
  public ResultTableModel(String[] cols)
  {
    Logger2.logTrace("OLSC_TableModel(String[])");
    // A null array falls back to the single empty-named column. An empty array is kept and gives
    // zero columns.
    if ( null != cols)
    {
      this.columnNames = cols;
    }
    else
    {
      this.columnNames = new String[]{""};
    }
    
  }
  
  public boolean isTableEmpty()
  {
    Logger2.logTrace("isTableEmpty()");
    if ( null != this.rows )
    {
      return this.rows.isEmpty();
    }
    return true;
  }
  
  public void setRows(ArrayList< String[] > data)
  {
    Logger2.logTrace("setData( ArrayList< String[] > )");
    // A null argument keeps the current rows. The given list is kept by reference, not copied,
    // and the tables showing the model are told.
    if ( null != data )
    {
      this.rows = data;
      fireTableDataChanged();
    }
  }
  
  @Override
  public int getColumnCount()
  {
    Logger2.logTrace("getColumnCount()");
    if ( null != columnNames )
    {
      return this.columnNames.length;
    }
    return 0;
  }
  

  @Override
  public int getRowCount()
  {
    Logger2.logTrace("getRowCount()");
    if ( null == this.rows )
    {
      return 0;
    }
    return this.rows.size();
  }

  @Override
  public String getColumnName(int col)
  {
    Logger2.logTrace("getColumnName()");
    if ( null != columnNames && col < columnNames.length )
    {
      return columnNames[col];
    }
    return "";
  }
  
  @Override
  public String getValueAt(int row, int col) {
    Logger2.logTrace("getValueAt()");
    String[] data = null;
    if ( null != rows && row < rows.size() )
      {
        data = rows.get( row );
        // A row shorter than the column count, or a null cell, shows as empty. For example, row
        // {"a"} in a two-column table shows "a" then "".
        if ( null != data && col < data.length && null != data[col] )
          {
            return data[col];
          }
      }
    return "";
  }

  @Override
  public boolean isCellEditable(int row, int col)
  {
    Logger2.logTrace("isCellEditable()");
    // Every cell is read-only, whatever the row or column.
    return false;
  }
}
