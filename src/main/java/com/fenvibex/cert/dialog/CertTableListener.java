/*
 * A key and mouse listener that keeps a CertListPanel in step with a JTable's selection. Up and
 * Down, on both press and release, plus Enter, a click and a release away from the last click
 * point all call updateSelection. That method passes the selected row, and the certificate held at
 * index 2 of the row's items, to the panel. Enter and a double click also call the panel's
 * activate method to open details.
 */
package com.fenvibex.cert.dialog;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTable;

import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.xml.cert.CertificateInfo2;

public class CertTableListener implements KeyListener, MouseListener {

	/**
	 * graphics widget with the table of found certificates
	 */
	private JTable table = null;
	/**
	 * model of data in cert table
	 */
	private ResultTableModel model = null;
	/**
	 * listener user events in cert list
	 */
	private CertListPanel owner = null;
	
	/**
	 * Set only in mouseClicked; mousePressed is empty. Because AWT delivers mouseReleased before
	 * mouseClicked, mouseReleased compares against the previous click's point, which is null until
	 * the first click.
	 */
	private Point pressPoint = null;
	private Point releasePoint = null;
	
	public CertTableListener( final ResultTableModel model, final JTable table, 
			final CertListPanel parent )
	{
		this.model = model;
		this.table = table;
		this.owner = parent;
	}
	public void keyPressed(final KeyEvent keyEvent) 
	{
		final int keyCode = keyEvent.getKeyCode();
		
		switch (keyCode)
		{
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
		{
			// Up and Down are handled again in keyReleased, so the panel is also updated from the
			// row the table holds when the key is let go.
			updateSelection();
		}
		break;
		case KeyEvent.VK_ENTER:
		{
			updateSelection();
			
			openDetails();
		}		
		break;
		}
	}

	public void keyReleased(final KeyEvent keyEvent) 
	{
		final int keyCode = keyEvent.getKeyCode();
		
		switch (keyCode)
		{
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
		{
			updateSelection();
		}
		break;
		}
	}

	public void keyTyped(final KeyEvent keyEvent) 
	{	
	}

	public void mouseClicked(final MouseEvent e) 
	{
		pressPoint = e.getPoint();
		
		updateSelection();
		
		final int clickNum = e.getClickCount();
		
		// Only a count of exactly 2 opens details, so a third quick click does not open them
		// again.
		if( clickNum == 2 )
		{
			openDetails();
		}
	}
	
	private void openDetails()
	{
		owner.activate();		
	}
	
	
	public void updateSelection()
	{
		final int selectedRow = table.getSelectedRow();

		owner.setSelectedRow( selectedRow );
		
		// With no selected row, the table selection is cleared and the panel is told to disable
		// its selection-dependent controls.
		if( selectedRow == -1 )
		{
			clearSelection();
			
			return;
		}
		
		final Vector<Object[]> items = model.getItems();
		
		Object[] rowItems = items.elementAt(selectedRow);
		
		final int certIdx = 2;
		
		final CertificateInfo2 certInfo = (CertificateInfo2)rowItems[certIdx];
		
		owner.showDetails(certInfo);
	}
	
	public void clearSelection()
	{		
		table.clearSelection();
		
		owner.setSelectionEnabled( false );
	}
	
	public void mouseEntered(MouseEvent event) 
	{		
	}

	public void mouseExited(MouseEvent event) 
	{		
	}

	public void mousePressed(MouseEvent event) 
	{		
	}

	public void mouseReleased(MouseEvent event) 
	{		
		releasePoint = event.getPoint();
		
		if( releasePoint == null)
		{
			return;
		}
		
		if( pressPoint == null )
		{
			updateSelection();
			
			return;
		}
		
		// A release away from the previous click point, such as the end of a drag, updates the
		// selection here. A release at the same point is left to the mouseClicked call that
		// follows it.
		if( !releasePoint.equals(pressPoint) )
		{
			updateSelection();
		}
	}
}
