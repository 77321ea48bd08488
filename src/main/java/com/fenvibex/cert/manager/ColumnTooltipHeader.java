/*
 * Shows a tooltip per column on a table header, taken from a list indexed by model column, so each
 * tip stays with its column after the user reorders columns.
 */
package com.fenvibex.cert.manager;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Handles tooltips on the column header of the certificate table.
 */
public class ColumnTooltipHeader extends JTableHeader
{
    private Vector<String> m_lsToolTips = null;

    /**
     * 
     * @param objModel TableColumnModel
     */
    public ColumnTooltipHeader(TableColumnModel objModel)
    {
        super(objModel);
        m_lsToolTips = new Vector<String>();
    } // END Constructor

    @Override
    public String getToolTipText(MouseEvent objEvent)
    {
        String strTip = "";
        int intPoint = columnAtPoint(objEvent.getPoint());
        // Example: if the user drags model column 2 to view position 0, hovering at position 0
        // reads tip 2. Outside any column the index is -1, elementAt throws, and the error is
        // logged.
        int intRealIndex = getTable().convertColumnIndexToModel(intPoint);

        try
        {
            strTip = m_lsToolTips.elementAt(intRealIndex);
        }
        catch (Exception e)
        {
            com.fenvibex.log.Logger2.logError("Tooltip of table's header was not defined!");
        }

        // An empty or missing tip falls back to the header's default tooltip.
        if (strTip.length() < 1)
        {
            strTip = super.getToolTipText(objEvent);
        }

        return strTip;

    } // END getToolTipText(MouseEvent)

    /**
     * Stores the given vector itself, so later changes to it show up in the tooltips.
     */
    public void setTooltips(Vector<String> vtToolTips)
    {
        m_lsToolTips = vtToolTips;
    } // END setTooltips(Vector<String>)

} // END ColumnTooltipHeader
