/*
 * Keeps a text area in step with the selected table row. Up, down, tab and enter key presses and
 * releases, mouse clicks, and some mouse releases all call refreshDetail. refreshDetail reads the
 * table's selected row, asks the model for that row's detail text and shows it in the area. The
 * model, table and area are set once at construction and shared by every handler. Both press and
 * release of a listed key trigger a refresh, so one keystroke can refresh twice.
 */
package com.fenvibex.model.table;

import com.fenvibex.log.Logger2;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Listener that monitors clicks on table rows
 * and updates a detail view on the current table row.
 */
public class RowDetailListener implements KeyListener,MouseListener
{
	private ResultTableModel model=null;
	private JTextArea detailArea=null;
	private JTable table=null;
	/**
	 * Set only by mouseClicked, never by mousePressed; mouseReleased compares against it.
	 */
	private Point pressPoint = null;
	private Point releasePoint = null;
	
	protected RowDetailListener(ResultTableModel model, JTable table, JTextArea detailArea)
	{
		this.model = model;
		this.table=table;
		this.detailArea=detailArea;
	}
    
	/**
	 * refresh on arrow up and down, tab and enter
	 */
    public void keyPressed(KeyEvent e)
    {    	
		int keyCode = e.getKeyCode();
		Logger2.logDebug("keyPressed ..." + keyCode);
		if (keyCode == KeyEvent.VK_UP||keyCode== KeyEvent.VK_DOWN||
				keyCode == KeyEvent.VK_TAB||keyCode==KeyEvent.VK_ENTER)
		{
			refreshDetail();
		}       
    }

    public void keyReleased(KeyEvent e) {

		int keyCode = e.getKeyCode();
		Logger2.logDebug("keyReleased ..." + keyCode);
		if (keyCode == KeyEvent.VK_UP||keyCode== KeyEvent.VK_DOWN||
				keyCode == KeyEvent.VK_TAB||keyCode==KeyEvent.VK_ENTER)
		{
			refreshDetail();
		}
	}

    public void keyTyped(KeyEvent e) 
    {
    	Logger2.logDebug("keyTyped ...");
	}
    
	public void mouseClicked(MouseEvent e)
	{
		pressPoint = e.getPoint();
		refreshDetail();
	}   

	public void refreshDetail()
	{
		int row=table.getSelectedRow();
		
		Logger2.logDebug("Selected row = " + row);
		
		// getSelectedRow gives -1 when nothing is selected; the selection is cleared and the area
		// keeps its old text.
		if(row==-1)
		{
			table.clearSelection();
			return;
		}
		
		// now we can refresh the detail view with the row selected currently
		String detailText= model.getDetailText(row);			

		// A null from getDetailText, such as when the row's detail element is neither a String nor
		// a Vector, leaves the area unchanged.
		if (detailText!=null)
		{
		//cosmetics... don't show escaped carriage returns 
			if (detailText.contains("<br>"))
			{
				detailText = detailText.replace("<br>", "\r\n");
			}
		
			// Wrapping starts above 300 characters: 301 characters wrap, 300 do not.
			if (detailText.length() > 300)
			{
				detailArea.setLineWrap(true);
			}
			else
			{
				detailArea.setLineWrap(false);
			}

			detailArea.setText(detailText);
			// Puts the caret at the start so the view shows the beginning of the new text.
			detailArea.setCaretPosition(0);
			detailArea.repaint();
		}			
	}
	
	public void mouseReleased(MouseEvent e)
	{
		releasePoint = e.getPoint();

		if (null != releasePoint)
		{
			// Refreshes when no click has been recorded yet, or when the release lands away from
			// the last clicked point, as at the end of a drag.
			if (pressPoint == null) {
				refreshDetail();
			} else {
				if (!releasePoint.equals(pressPoint)) {
					refreshDetail();
				}
			}
		}
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
