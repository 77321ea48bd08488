/*
 * Renders each status cell by returning the JProgressBar stored as its value, so a cell holding
 * any other type fails the cast.
 */
package com.fenvibex.updateclient.view;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * ProgressCellRenderer for updateProgressBar
 * 
 */
public class ProgressCellRenderer
    implements TableCellRenderer
{

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
        int column)
    {
        return ((JProgressBar)value);
    }

}
