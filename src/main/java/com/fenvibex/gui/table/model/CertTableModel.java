package com.fenvibex.gui.table.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.fenvibex.res.IconItem;
import com.fenvibex.res.ItemHolder;

/**
 * The rows of a certificate or details table: each row an Object[] whose first cells are shown
 * (an IconItem, a text, or a Vector of the shown text and the full text); cells past the column
 * names (such as the certificate itself) are kept but not shown.
 */
public class CertTableModel extends AbstractTableModel implements ItemHolder
{
  private Vector<String> columnNames = new Vector<String>();
  private Vector rows = new Vector();

  public void setColumnNames( Vector<String> names )
  {
    columnNames = null == names ? new Vector<String>() : names;
    fireTableStructureChanged();
  }

  public void setHeaders( Vector<String> names )
  {
    setColumnNames( names );
  }

  public Vector<String> getColumnNames()
  {
    return columnNames;
  }

  public synchronized void setRows( Vector newRows )
  {
    rows = null == newRows ? new Vector() : newRows;
    fireTableDataChanged();
  }

  public synchronized Vector getRows()
  {
    return rows;
  }

  public void setItems( Vector items )
  {
    setRows( items );
  }

  public Vector getItems()
  {
    return getRows();
  }

  public int getColumnCount()
  {
    return columnNames.size();
  }

  public String getColumnName( int column )
  {
    return columnNames.elementAt( column );
  }

  public synchronized int getRowCount()
  {
    return rows.size();
  }

  /**
   * The cell as it is shown: the text to show of a Vector cell, else the cell.
   */
  public synchronized Object getValueAt( int row, int column )
  {
    Object[] data = (Object[]) rows.elementAt( row );
    Object value = column < data.length ? data[column] : null;
    if( value instanceof Vector )
    {
      Vector parts = (Vector) value;
      return parts.isEmpty() ? "" : parts.elementAt( 0 );
    }
    return value;
  }

  /**
   * The full text of a cell: the last part of a Vector cell, else the cell's text.
   */
  public synchronized String getDetailAt( int row, int column )
  {
    Object[] data = (Object[]) rows.elementAt( row );
    Object value = column < data.length ? data[column] : null;
    if( value instanceof Vector )
    {
      Vector parts = (Vector) value;
      return parts.isEmpty() ? "" : String.valueOf( parts.lastElement() );
    }
    return null == value ? "" : String.valueOf( value );
  }

  public Class getColumnClass( int column )
  {
    if( !rows.isEmpty() && getValueAt( 0, column ) instanceof IconItem )
    {
      return IconItem.class;
    }
    return String.class;
  }

  public boolean isCellEditable( int row, int column )
  {
    return false;
  }
}
