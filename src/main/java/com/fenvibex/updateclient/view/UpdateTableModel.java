/*
 * Backs the module table with a fixed array of rows built once from the module list: a tick box,
 * module name, installed version, new version and a per-row JProgressBar. Each module is handed
 * its row's progress bar and row index, so progress can be routed back by position through
 * updateProgress. Ticking a row writes through to the module's enabled flag, which the controller
 * later reads to count what to download.
 */
package com.fenvibex.updateclient.view;

import com.fenvibex.log.Logger2;
import com.fenvibex.updateclient.UpdateModule;
import com.fenvibex.updateclient.support.UiMessages;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.table.AbstractTableModel;

public final class UpdateTableModel extends AbstractTableModel
{
    private boolean editable = true;

    private Class[] columnClasses = null;
    private String[] columnNames = null;
    private Object[][] rows = null;
    private Vector<UpdateModule> modules = null;


    public UpdateTableModel(Vector<UpdateModule> modules)
    {
        this.modules = modules;
        buildRows();
        columnClasses =
            new Class[] { Boolean.class, String.class, String.class, String.class, javax.swing.JProgressBar.class };
        columnNames =
            new String[] { UiMessages.localize("ID_TXT_UPDATECLIENT_SELECTIONPANEL_TBL_UPDATE"),
                UiMessages.localize("ID_TXT_UPDATECLIENT_SELECTIONPANEL_TBL_MODULE"),
                UiMessages.localize("ID_TXT_UPDATECLIENT_SELECTIONPANEL_TBL_OLDVER"),
                UiMessages.localize("ID_TXT_UPDATECLIENT_SELECTIONPANEL_TBL_NEWVER"), 
                "Status" };

    }


    private void buildRows()
    {
        rows = new Object[modules.size()][5];
        for(int i = 0; i < modules.size(); i++)
        {
            UpdateModule m = modules.get(i);
            // Every row starts ticked, and the row index is stored on the module so callers can
            // address its progress bar by position.
            rows[i][0] = Boolean.TRUE;
            rows[i][1] = m.getModuleName();
            rows[i][2] = m.getInstalledVersion();
            rows[i][3] = m.getNewVersion();
            JProgressBar progressbar = new JProgressBar();
            rows[i][4] = progressbar;
            m.setProgressBar(progressbar);
            m.setIndex(i);
        }
    }


    /**
     * Paints the bar at once instead of waiting for the event queue. The bounds are moved to 0,0
     * because paintImmediately takes coordinates relative to the bar itself. pos must be a valid
     * row index.
     */
    public void updateProgress(int pos, int progress)
    {
        JProgressBar pbar = (JProgressBar)rows[pos][4];
        pbar.setValue(progress);
        Rectangle rect = pbar.getBounds();
        rect.x = 0;
        rect.y = 0;
        pbar.paintImmediately(rect);
        fireTableCellUpdated(pos, 4);
    }


    public int getRowCount()
    {
        return rows.length;
    }


    public int getColumnCount()
    {
        return 5;
    }


    public Object getValueAt(int row, int col)
    {
        return rows[row][col];
    }


    public void setValueAt(Object obj, int row, int col)
    {
        // Only tick box edits are stored; edits to other columns are dropped. A module reporting
        // isSelected cannot be changed at all and shows a warning instead.
        if(col == 0)
        {
            if(modules.get(row).isSelected())
            {
                Logger2.logDebug("could not be deselected!");
                UiMessages.showWarning(UiMessages.localize("ID_TXT_UPDATECLIENT_UPDATE_REQUIRED"));
            }
            else
            {
                rows[row][col] = obj;
                modules.get(row).setEnabled(((Boolean)obj).booleanValue());
                fireTableCellUpdated(row, col);
            }
        }
    }


    /**
     * Boolean for column 0 makes JTable show that column as check boxes.
     */
    public Class getColumnClass(int idx)
    {
        return columnClasses[idx];
    }


    public String getColumnName(int idx)
    {
        return columnNames[idx];
    }


    public boolean isCellEditable(int row, int col)
    {
        // Only the tick box column is editable, and only until setEditable(false) is called, which
        // the controller does when the download starts.
        if((col == 0) && editable)
        {
            return true;
        }

        return false;
    }


    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }
}
