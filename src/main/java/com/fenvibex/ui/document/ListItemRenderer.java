/*
 * Shows each list cell as its value's string and gives ListItem values a matching tooltip.
 */
package com.fenvibex.ui.document;

import com.fenvibex.log.Logger2;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ListItemRenderer extends DefaultListCellRenderer
{

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Logger2.logDebug("processing, index= "+index);

        if(value instanceof ListItem)
        {
            String text = value.toString();
            setText(text);
            setToolTipText(text);
        }
        
        // A null value throws here; the text set above is replaced by the same string.
        return super.getListCellRendererComponent(list, value.toString(), index, isSelected, cellHasFocus);
    }

}
