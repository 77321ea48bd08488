package com.fenvibex.model.table;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Table with cell spacing, fixed column order and tab acting like enter.
 */
public class SpacedTable extends JTable
{

    protected SpacedTable()
	{
		super();

		this.setIntercellSpacing(new Dimension(5,3));

		// CellRenderer branches on the view column index, so letting the user move columns would
		// render each column with the other's logic.
		this.getTableHeader().setReorderingAllowed(false);

		// let the tab key perform the same action as the enter key
		InputMap inputMap=getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    // Tab gets whatever action key enter has in this input map, so both keys move the
	    // selection the same way.
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))); 
	}

    @Override
    public void changeSelection(int i, int i1, boolean b, boolean b1)
    {
        super.changeSelection(i,i1,b,b1);
    }
}
