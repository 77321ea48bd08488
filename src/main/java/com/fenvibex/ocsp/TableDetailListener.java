package com.fenvibex.ocsp;

import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.res.LanguageManager;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Shows the detail text of the selected table row.
 * 
 *
 */
public class TableDetailListener implements KeyListener, MouseListener
{
	private CertTableModel model = null;
	
	private LanguageManager resources = null;
	
	private JTextArea detailArea = null;
	
	private JTable table = null;
	
	
	/**
	 * Initializes parameter
	 * 
	 * @param model
	 * @param table
	 * @param textArea
	 * @param resources
	 */
	public TableDetailListener(CertTableModel model, JTable table, JTextArea textArea, LanguageManager resources)
	{
		this.model = model;
		// set reference to main table
		this.table = table;
		// init reference to text area
		this.detailArea = textArea;
		// init reference for i18 support
		this.resources = resources;
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener #keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent evt)
	{
		int keyCode = evt.getKeyCode();
		// Arrow keys, Tab and Enter change the selected row; other keys do not change the detail.
		if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_ENTER)
		{
			this.updateDetail();
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener #keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent evt)
	{
		int keyCode = evt.getKeyCode();
		// The same keys are handled again on release, so each such key updates the detail twice.
		if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_ENTER)
		{
			this.updateDetail();
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener #keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent arg0)
	{}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener #mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(java.awt.event.MouseEvent evt)
	{
		this.updateDetail();
	}
	
	
	public void updateDetail()
	{
		// Check if user has valid selection, otherwise clear whole selection
		// and return
		int modelIndex = this.table.getSelectedRow();
		// Without a selection the detail text keeps whatever it showed last.
		if (modelIndex == -1)
		{
			this.table.clearSelection();
			return;
		}
		String text = this.model.getDetailAt(modelIndex, 1);
		if (text == null)
		{
			// A row without detail text also leaves the previous text in place.
			return;
		}
		// add i18 support
		if (text.startsWith("ID_"))
		{
			text = this.resources.getText(text);
		}
		// Only texts longer than 160 characters wrap; a text of exactly 160 stays on one line.
		if (text.length() > 160)
		{
			this.detailArea.setLineWrap(true);
		}
		else
		{
			this.detailArea.setLineWrap(false);
		}
		this.detailArea.setText(text);
		// Moves the caret to the start so the area shows the top of the new text.
		this.detailArea.setCaretPosition(0);
		this.detailArea.repaint();
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent arg0)
	{}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent arg0)
	{}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent arg0)
	{}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent arg0)
	{}
}
// end of class
