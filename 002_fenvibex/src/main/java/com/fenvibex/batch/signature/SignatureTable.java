package com.fenvibex.batch.signature;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;

public class SignatureTable extends JTable implements MouseListener {

	private UiSettings resources = null;
	
	private Codec cellEditor = null;

	private SignatureTableModel model = null;
	private InstancesAdmin context = null;
	
	private IconCellRenderer renderer = null;
	
	/**
	 * Creates a signature table
	 * @param resContext InstancesAdmin
	 */
	public SignatureTable( InstancesAdmin resContext){
		super();
		
		context = resContext;
		
		resources = context.getResources();
		
		// Installed on column 0 in configureColumns, so it must exist before that call.
		cellEditor = new Codec( context, new JCheckBox());
		
		// getModel is overridden to return this field, so reads through getModel always see this
		// model.
		model = context.getHelpers();
		
		setModel( model);
		
		setRowHeight( 24);
		
		// Needs columns 0 to 2 in the column model, which setModel creates from the model's column
		// names while auto-creation is still on. The model must therefore already have at least
		// three names.
		configureColumns();

		setRowSelectionAllowed( true);
		// Switched off after configuring, so a later structure change keeps the widths and the
		// column 0 editor set above.
		setAutoCreateColumnsFromModel( false);
		
				setIntercellSpacing(new Dimension(5, 3));
		getTableHeader().setReorderingAllowed( false);
		getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		setColumnSelectionInterval( 0,2);
		
		// add custom border
		setBorder( BorderFactory.createLoweredBevelBorder());

		// set font
		setFont( resources.getTableFont());

		addMouseListener(this);	

		// add cell custom renderer
		renderer = new IconCellRenderer();
		setDefaultRenderer( IconTextCell.class, renderer);

		// on focus lost end edition
		putClientProperty(
				"terminateEditOnFocusLost", Boolean.TRUE);	
	}

	@Override
	public void setRowHeight( int value){
		super.setRowHeight( value);
	}
	
	@Override
	public TableModel getModel()
	{
	    return model;
	}
	
	/*
	 * Sets column attributes
	 * and jointly adds editor
	 */
	public void configureColumns(){
		
		TableColumn col = getColumnModel().getColumn( 0);
		col.setPreferredWidth( 40);
		col.setResizable( true);
		col.setCellEditor( cellEditor);
		
		col = getColumnModel().getColumn( 1);
		col.setPreferredWidth( 380);
		
		col = getColumnModel().getColumn( 2);
		col.setPreferredWidth(40);
	
	}
	/**
	 * @see javax.swing.JTable#editCellAt(int,int,java.util.EventObject)
	 */
	@Override
	public boolean editCellAt( int row, int col, EventObject e)	{
		
		// Editing starts only in column 0, on a double click, and only if the model reports the
		// cell editable. Every other case removes any editor and returns false.
		boolean bRetValue=false;
		
		// only the first column can be edited
		if ( col == 0){
			// Ends a running edit before deciding on the new one.
			if  ( isEditing()){
				TableCellEditor currentEditor = getCellEditor( row, col);
				currentEditor.stopCellEditing();
			}
			
			// checks mouse event on cell
			if ( e instanceof MouseEvent ) {
				
				MouseEvent me = (MouseEvent)e;
				
				int clicks = me.getClickCount();
				
				if ( clicks == 2 && col == 0){
					
					if ( model.isCellEditable( row, col)){
						// a double click starts editing
						return super.editCellAt( row, col, e);
					}
			
				}
			}

		}
		removeEditor();
		return bRetValue;
	}  
	
	/**
	 * Processes mouse clicks
	 */
	public void  mouseClicked( MouseEvent e) {
	
		// Every click updates the selection and enables details; a double click also opens the
		// details display.
		int clicks = e.getClickCount(); 
		
		handleSelection( clicks, true);
		
		int b = e.getButton();
		if ( clicks == 2){
			showDetails();
		}
		if( b == 3){
			
		}

	}

	/**
	 * Deselects all items of the table
	 */
	public void resetSelection(){
		
		AppContext appContext = context.getViewPane();

		model.setSelectedRow( -1);
		model.setSelectedColumn( -1);
		model.setTitle( (String)null);
		
		clearSelection();
		appContext.setDetailsEnabled( false);
	}

	/**
	 * Handles row selection 
	 * @param clicks int
	 * @param fillDetails boolean
	 */
	public void handleSelection( int clicks, boolean fillDetails){
		Logger2.logDebug("clicks count = " + clicks);
		// Both are -1 when nothing is selected, which leads to resetSelection below.
		int srow = getSelectedRow();
		int scol = getSelectedColumn();
		
		model.setSelectedRow( srow);
		model.setSelectedColumn( scol);
		
		// keeps all three columns of the row selected
		setColumnSelectionInterval( 0, 2);
		
		if( srow == -1){
			resetSelection();
			return;
		}

		context.getViewPane().setDetailsEnabled( fillDetails);

		// Column 1 holds the certificate cell, whose toString gives the certificate name used as
		// the title.
		Object selectedValue = model.getValueAt( srow, 1);
		model.setTitle( selectedValue.toString());
	}
	
	/**
	 * Displays dialog window with details of current row
	 */
	private void showDetails(){
		Logger2.logDebug("going to display data ");
		context.getStateHolder().displayData();
	}
	
	/**
	 * Changes the selection to be the cell at rowIndex and columnIndex. 
	 * @param row int
	 */
	public synchronized void selectRow( int row){

		if ( Logger2.isDebugEnabled()){
			Logger2.logDebug("update selection for the row = "+row);
		}
		
		// Programmatic selection: handleSelection is called with fillDetails false, so the details
		// stay disabled.
		changeSelection( row, 0, false, false);
		
		handleSelection( 1, false);
	}
	
	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited( MouseEvent e) {
		
	}
	public void mousePressed( MouseEvent e) {
		
	}

	/**
	 * The release arrives before mouseClicked, so a plain click runs handleSelection twice.
	 */
	public void mouseReleased(MouseEvent e) {
		int clicks = e.getClickCount(); 
		handleSelection( clicks, true);
	}
	
}
