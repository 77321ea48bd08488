/*
 * Sets a table header's tooltip from a per-column map as the mouse moves over the header.
 * setColumnTooltip fills the map. mouseMoved finds the column under the pointer and updates the
 * header tooltip only when that column differs from the last one seen, so repeated moves within
 * one column do no lookup.
 */
package com.fenvibex.display.parsedialog;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HeaderTooltipListener extends MouseMotionAdapter {
  
  Map<TableColumn, String> tooltips = new HashMap<TableColumn, String>();
  TableColumn lastColumn = null;

  public void setColumnTooltip(TableColumn column, String tooltip) {
    // A null tooltip removes the entry, so the column then shows no tooltip.
    if (tooltip == null) {
      tooltips.remove(column);
    } else {
      tooltips.put(column, tooltip);
    }
  }

  @Override
  public void mouseMoved(MouseEvent evt) {
    JTable table = null;
    TableColumnModel columnModel = null;
    TableColumn column = null;
    String tip = null;
    int columnIndex = 0;
    JTableHeader h = null;

    h = (JTableHeader) evt.getSource();
    if ( null != h)
    {
        table = h.getTable();
        if ( null != table)
        {
            columnModel = table.getColumnModel();
            // getColumnIndexAtX gives -1 when no column lies at that x. In that case column stays
            // null and neither the tooltip nor lastColumn changes.
            columnIndex = columnModel.getColumnIndexAtX(evt.getX());
            if ( columnIndex >=0 )
            {
                column = columnModel.getColumn(columnIndex);
            }
            if ( null != column && column != lastColumn)
            {
                tip = tooltips.get(column);
                h.setToolTipText(tip);
                lastColumn = column;
            }
        }
    }
  }
}
