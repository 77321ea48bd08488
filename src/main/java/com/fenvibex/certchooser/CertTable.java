/*
 * Single-selection table of certificate rows that keeps the list panel's selected index and
 * certificate in step with the selected row. The certificate is taken from position 2 of the
 * model's row array. A typed Tab moves focus to the next component instead of moving between
 * cells.
 */
package com.fenvibex.certchooser;

import com.fenvibex.log.Logger2;
import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.res.SelectionListener;
import com.fenvibex.xml.cert.CertificateInfo2;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class CertTable extends JTable implements SelectionListener 
{

	private ResultTableModel model = null;
	private CertChooserFrame frame = null;
	
	/**
	 * A value of -1 means no row or column is selected.
	 */
	private int lastRow = -1;
	private int lastColumn = -1;

	 	
	public CertTable(ResultTableModel model, CertChooserFrame frame) 
	{
		super();
		this.model = model;
		this.frame = frame;
	
	 	this.setModel(model);
	 	this.setColumnWidths();
	 	this.setRowHeight(24);
	 	this.setRowSelectionAllowed(true);
	 	// The columns are not rebuilt from the model, so the widths set earlier stay in place.
	 	this.setAutoCreateColumnsFromModel(false);
	 	this.setIntercellSpacing(new Dimension(5, 3));
	 	this.getTableHeader().setReorderingAllowed(false);
	 	
	 	this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	 	
	 	this.setBorder(BorderFactory.createLoweredBevelBorder());
	}
	
	@Override
	protected void processKeyEvent(KeyEvent e) 
	{
		// A typed Tab moves focus using the dialog's traversal policy and is consumed; all other
		// keys get normal table handling.
		if( e.getKeyChar() == KeyEvent.VK_TAB && e.getID() == KeyEvent.KEY_TYPED)
		{
			KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
			e.consume(); // don't forward event
		}else
		{
			super.processKeyEvent(e);
		}
	} 
	
	
	
    public void setLastRow(int row)
    {
    	this.lastRow = row;
    }
    
    public void setLastColumn(int column)
    {
    	this.lastColumn = column;
    }
	
    
	public void resetSelection()
	{
	    // reset selection in panel
		this.setLastRow( -1 );
		this.setLastColumn( -1 );
    	
		this.clearSelection();
	}
    
	
	public void handleSelectionChange()
	{

		CertListPanel certPanel = frame.getCertPanel();

		int selectedRow = this.getSelectedRow();
		int selectedColumn = this.getSelectedColumn();

		this.setLastRow( selectedRow );
		this.setLastColumn( selectedColumn );

		// The panel receives the row even when it is -1; that case then clears the selection.
		certPanel.setSelectedIndex( selectedRow );
		
		if ( -1 == selectedRow )
		{
			this.resetSelection();
			return;
		}
		
		try
		{
				Object[] rowData = (Object[]) model.getItems().elementAt(selectedRow);
				CertificateInfo2 cert = (CertificateInfo2) rowData[2];
				
				certPanel.setSelectedCertificate( cert );
		}
		catch ( Exception e )
		{
			// On a bad index or cast the error is logged and the panel keeps its previous
			// certificate.
			Logger2.logException(e.toString(), e);
		}
	}

	public void setColumnWidths()
	{
		this.getColumnModel().getColumn(0).setPreferredWidth( 240 );
		this.getColumnModel().getColumn(1).setPreferredWidth( 190 );
	}

	public void onSelect(int row)
	{
		if ( Logger2.isDebugEnabled() ) Logger2.logDebug("restore selection for the row = "+row);
		// Selects column 0 of the row and then updates the panel to match.
		changeSelection(row, 0, false, false);
		this.handleSelectionChange();
	}

}
