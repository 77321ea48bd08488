/*
 * A single-selection JTable over a ResultTableModel of certificate rows, with fixed widths for the
 * first two columns and 24-pixel rows. In each row's item array, the element at index 2 holds the
 * CertificateInfo2. showSelectedDetails reads the table's current selection, mirrors the row into
 * the CertListPanel, and passes that row's certificate to certList.showDetails. onSelect, the
 * SelectionListener callback, first selects a row itself and then runs the same path.
 */
package com.fenvibex.cert.dialog;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.fenvibex.log.Logger2;
import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.res.SelectionListener;
import com.fenvibex.xml.cert.CertificateInfo2;

public class CertTable extends JTable implements SelectionListener {
		
	public CertTable(ResultTableModel model, CertDialogContext context )
	{		
		this.model = model;
		
		this.context = context;
		
		//set model
		setModel(model);
		
		//set column size
		setColumnWidths();
			
		//set row height
		setRowHeight( 24 );
			
		//set selection type and mode
		setRowSelectionAllowed( true );
		
		// This is switched off only after setModel has built the columns, so the columns and
		// widths set above survive a later structure change in the model.
		setAutoCreateColumnsFromModel( false );
		
		setIntercellSpacing(new Dimension(5, 3));
		
		//disable column reordering
		getTableHeader().setReorderingAllowed( false );
		
		// With single selection, getSelectedRow in showSelectedDetails names the one selected row.
		getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		this.setBorder ( BorderFactory.createLoweredBevelBorder() );
	}
	
	@Override
	protected void processKeyEvent( KeyEvent event ) 
	{ 
	    // a typed TAB moves the focus to the next component instead of the next cell
	    if ( event.getKeyChar()=='\t' && event.getID() == KeyEvent.KEY_TYPED )
	    {
	        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	        
	        focusManager.focusNextComponent();
	        
	        event.consume();
	    }
	    else
	    {
	        super.processKeyEvent( event );
	    }
	} 		
	
	public void setSelectedRow( final int row )
	{
		selectedRow = row;
	}
	
	public void setSelectedColumn( final int column )
	{
		selectedColumn= column;
	}
	
	public void resetSelection()
	{
		setSelectedRow(-1);
		setSelectedColumn(-1);
		clearSelection();
	}
	
	public void showSelectedDetails()
	{
		Logger2.logDebug("processing ...");
		
		CertListPanel certList = context.getCertList();
		
		final int rowSelected = getSelectedRow();
		
		final int columnSelected = getSelectedColumn();
		
		setSelectedRow( rowSelected );
		
		setSelectedColumn( columnSelected );
		
		// The panel is told the row even when it is -1, so it also learns that nothing is
		// selected.
		certList.setSelectedRow( rowSelected );
		
		if( rowSelected == -1 )
		{
			Logger2.logDebug("selected row = -1");
			
			resetSelection();
			
			return;
		}
		
		Logger2.logDebug("going to generate a details info of selecteg certificate in row = " + rowSelected);
		
		// The view row is used directly as an index into the model's items, so this relies on the
		// view order matching the model order.
		final Vector<Object[]> items = model.getItems();                        
		
		final int certIdx = 2;
		
		final Object[] rowItems = items.elementAt(rowSelected);
		
		final CertificateInfo2 certInfo = (CertificateInfo2)rowItems[certIdx];
		
		certList.showDetails(certInfo);	
	}	
	
	public void setColumnWidths()
	{
		//set column widths
		getColumnModel().getColumn(0).setPreferredWidth(240);
		getColumnModel().getColumn(1).setPreferredWidth(190);
		
	}

	public void onSelect(int row) 
	{				
		if( Logger2.isDebugEnabled() ) Logger2.logDebug( "restore selection for the row = " + row);
		
		// changeSelection with both flags false replaces any current selection with the given row
		// at column 0, before the details are refreshed from it.
		this.changeSelection(row, 0, false, false);
		
		this.showSelectedDetails();
	}
	
	/**
	 * private member ResultTableModel table models for the certificates
	 */
	private ResultTableModel model = null;
	
	private CertDialogContext context = null;
	
	private int selectedRow = -1;
	
	private int selectedColumn = -1;
}
