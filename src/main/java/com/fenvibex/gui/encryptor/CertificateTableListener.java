/*
 * Keeps the certificate selection controls in step with a JTable's selected rows, reacting to up
 * and down arrow presses and releases and to mouse clicks and releases. Each handled event goes
 * through updateSelection, which enables add or remove buttons depending on whether the model is
 * titled left or right, stores the selected rows in both the model and the panel, shows the
 * details of the first selected row's certificate and passes the model title to the frame as the
 * selected cert id. A reset clears the table selection and disables the from-file button.
 */
package com.fenvibex.gui.encryptor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import com.fenvibex.logging.Log;
import com.fenvibex.table.ResultTableModel;
import com.fenvibex.xml.attribute.Certificate2;

public class CertificateTableListener implements KeyListener, MouseListener 
{
    private JTable table = null;
    private ResultTableModel selectionModel = null;
    private CertSelectionPanel selectionControls = null;
    private EncryptorFrame manager = null;

    
    public CertificateTableListener(ResultTableModel selectionModel,JTable table,CertSelectionPanel selectionControls, EncryptorFrame manager)
    {
        this.selectionModel = selectionModel;
        this.table = table;
        this.selectionControls = selectionControls;
        this.manager = manager;
    }
 
 
	public void keyPressed(KeyEvent e) 
	{
		int nKeyCode = e.getKeyCode();
		// Both press and release of an arrow key call updateSelection, so one keystroke runs it
		// twice.
		if( (nKeyCode == KeyEvent.VK_UP) || (nKeyCode == KeyEvent.VK_DOWN) )
			updateSelection();
	}

	public void keyReleased(KeyEvent e) 
	{
		int nKeyCode = e.getKeyCode();
		if( (nKeyCode == KeyEvent.VK_UP) || (nKeyCode == KeyEvent.VK_DOWN) )
			updateSelection();
	}

	public void keyTyped(KeyEvent e) {}

	public void mouseClicked(MouseEvent e) 
	{
		// Click and release both call updateSelection, so a single click runs it twice.
		updateSelection();
	}
 
	protected void updateSelection()
	{
		Certificate2 m_selectedCertificate2 = null;
		int[] selRows = table.getSelectedRows();
        if (null != selRows)
        {
	        if (selRows.length > 0)
	        {
	        	// Button enabling depends only on the model title: left enables add and add all,
	        	// right enables remove and remove all; neither branch disables anything.
	        	if(selectionModel.getTitle().equalsIgnoreCase("left"))
	        	{
					selectionControls.setAddEnabled(true);
					selectionControls.setAddAllEnabled(true);
	        	}
	        	
				if(selectionModel.getTitle().equalsIgnoreCase("right"))
				{
					selectionControls.setRemoveEnabled(true);
					selectionControls.setRemoveAllEnabled(true);
				}
				
				
				//enable details button
				selectionControls.setDetailsEnabled(true);
				
				//set selected rows for internal use
				selectionModel.setSelectedRows(selRows);
				for (int rowid = 0; rowid < selRows.length; rowid++) 
				{
					// Only the first selected row drives the details view; for the other rows the
					// loop only logs the index.
					if(rowid == 0 )
					{
						// Index 2 is cast to Certificate2, the same position
						// DisplayCertificateEncryptorChooser.generateCertsData uses for the
						// certificate in its row arrays.
						Object rowData[] = (Object[]) selectionModel.getRows().elementAt(selRows[0]);
						m_selectedCertificate2 = (Certificate2) rowData[2];
						//show details
						selectionControls.showCertDetails(m_selectedCertificate2);
						
					}
					if (Log.isDebugEnabled()) 
					{
						Log.debug( rowid + ". selRow=" + selRows[rowid]);
					}
				}
	        }
	        else
	        {
	        	//reset model internal variables
	        	selectionModel.setSelectedRows((int[])null);
	            //disable add button
				selectionControls.setAddEnabled(false);
	        }
	       	//set selected rows for controls
	       	selectionControls.setSelectedRows(selRows);
	
		    //cache the title
		    String strCurrentTitle = selectionModel.getTitle();
	    
		    if(null != strCurrentTitle)
		    {
		    	if(0 < strCurrentTitle.length())
		    	{
					// The title string, not a certificate, is what the frame receives as the
					// selected cert id.
					manager.setSelectedCertId(strCurrentTitle);
		    	}
		    	
		    }
		    
		    // Reset runs when the title is null, when nothing is selected, or when rows are
		    // selected but the model holds no rows; for example, row 0 still selected in an
		    // emptied model clears the table.
		    if((strCurrentTitle != null) && (selRows.length > 0))
			{
				if(selectionModel.getRows().size() <= 0)
				 	resetSelection();
			}
			else
				resetSelection();
        }

	}

    /**
     * Clearing the selection and disabling the from-file button are done together.
     */
    protected void resetSelection()
    {
    	table.clearSelection();
    	//disable from file button
    	selectionControls.setFromFileEnabled(false);
    }
    
	public void mouseEntered(MouseEvent e) {}
	
	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) 
	{
		updateSelection();
	}
}
