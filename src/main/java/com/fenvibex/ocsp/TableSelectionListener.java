package com.fenvibex.ocsp;

import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.res.LanguageManager;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * <font size="2">
 *   The class TableSelectionListener handles table based key and mouse
 *   events. It is used to show the detail text of the selected table row
 *   in the detail area.</font>
 * */
public class TableSelectionListener implements KeyListener, MouseListener
{

	private ResultTableModel tbModel = null;
	private LanguageManager resources = null;
	private JTextArea detailArea = null;
	private JTable resultTable = null;



	public TableSelectionListener(ResultTableModel model, JTable table, JTextArea area, LanguageManager resources) 
	{
		tbModel = model;
		resultTable = table;
		detailArea = area;
		this.resources = resources;
	}



	/*
	 * Shows the detail of the selected row on up, down, tab and enter.
	 * @see KeyListener
	 */
	public void keyPressed(KeyEvent e)
	{
		int code = e.getKeyCode();
		
	    // Both press and release refresh the detail, so a single key stroke updates the area
	    // twice.
	    if (code== KeyEvent.VK_UP || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_TAB || code==KeyEvent.VK_ENTER)
	    {
	    	this.showSelectedDetail();
	    }
		
	}



	/*
	 * Shows the detail of the selected row on up, down, tab and enter.
	 * @see KeyListener
	 */
	public void keyReleased(KeyEvent e)
	{
		int code = e.getKeyCode();
		
	    if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN || code==KeyEvent.VK_TAB || code==KeyEvent.VK_ENTER)
	    {
	    	this.showSelectedDetail();
	    }
	}



	/*
	 * @see KeyListener
	 */
	public void keyTyped(KeyEvent e)
	{
		//nothing to do
		
	}



	/*
	 * Shows the detail of the selected row.
	 * @see MouseListener
	 */
	public void mouseClicked(MouseEvent e)
	{
		this.showSelectedDetail();
	}



	/*
	 * Description of method showSelectedDetail
	 * This method shows the detail text of the selected row.
	 */
	public void showSelectedDetail() {
		int row = resultTable.getSelectedRow();
		
		String detailKey = "";
		// With nothing selected, the selection is cleared and the detail area keeps its current
		// text.
		if (row == -1) {
			resultTable.clearSelection();
			return;
		}
		// Keys starting with "ID_" are looked up in the language resources. Any other text is
		// shown as is, and a null detail leaves the area unchanged.
		detailKey = tbModel.getDetailText(row);
		
		// return if the row has no detail
		if (detailKey == null) return;
		// if detailKey begins with ID than its an resource key from language package
		if (detailKey.startsWith("ID_")) detailKey = resources.getText(detailKey);
			
		// wrap long texts
		if (detailKey.length()>160) {
			// Wrapping depends on the resolved text. 161 characters or more wrap, while 160 or
			// fewer break only at their own line breaks.
			detailArea.setLineWrap(true);
		}
		else {
			detailArea.setLineWrap(false);
		}
		detailArea.setText(detailKey);
		// Putting the caret at 0 makes the start of the new text the visible part.
		detailArea.setCaretPosition(0);
		detailArea.repaint();	
	}



	/*
	 * @see MouseListener
	 */
	public void mouseEntered(MouseEvent e) {
		//nothing to do
		
	}

	/*
	 * @see MouseListener
	 */
	public void mouseExited(MouseEvent e) {
		//nothing to do
		
	}

	/*
	 * @see MouseListener
	 */
	public void mousePressed(MouseEvent e) {
		//nothing to do
		
	}

	/*
	 * @see MouseListener
	 */
	public void mouseReleased(MouseEvent e) {
		//nothing to do
		
	}

}
