package com.fenvibex.batch.signature;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

/**
 * The SignatureTable class displays the signature items
 * of the batch client.
 */
public class SignatureTable extends JTable implements MouseListener {
	/**
	 * The user interface helper object.
	 */
	private SwingUiHelper styles = null;
	/**
	 * The cell editor for this table model object.
	 */
	private CheckBoxCellEditor checkBoxEditor = null;
	/**
	 * The table model object of this table.
	 */
	private SignatureTableModel model = null;
	/**
	 * The main context object of the batch client.
	 */
	private SignatureContext owner = null;
	/**
	 * The table cell text renderer.
	 */
	private IconCellRenderer renderer = null;

	/**
	 * The constructor of this table object.
	 * 
	 * @param context  The common state object for the batch client.
	 */
	public SignatureTable ( SignatureContext context ) {

		this.owner       = context;
		this.styles      = this.owner.getUiHelper();
		// The editor must exist before configureColumns, which installs it on column 0.
		this.checkBoxEditor = new CheckBoxCellEditor( this.owner, new JCheckBox());

		this.model = this.owner.getTableModel();
		// The model must be set before configureColumns, because the columns are created from it.
		setModel ( this.model );

		setRowHeight( 24 );
		configureColumns();

		setRowSelectionAllowed ( true );
		// Switched off after the columns exist, so later model changes do not rebuild the columns
		// and drop the widths and the check box editor.
		setAutoCreateColumnsFromModel( false );
		setIntercellSpacing ( new Dimension ( 5, 3 ));

		JTableHeader tableHeader = getTableHeader();
		tableHeader.setReorderingAllowed( false );

		getSelectionModel().setSelectionMode ( ListSelectionModel.SINGLE_SELECTION );

		// select the column with the check boxes and the certificate names
		setColumnSelectionInterval( 0, 2 );

		setBorder ( BorderFactory.createLoweredBevelBorder());
		setFont ( this.styles.createDefaultFont());

		addMouseListener ( this );
		
		this.renderer = new IconCellRenderer();
		setDefaultRenderer ( IconTextCell.class, this.renderer );

		putClientProperty( "terminateEditOnFocusLost", Boolean.TRUE );
	}

	/**
	 * Set the row height.
	 * 
	 * @param height  The desired row height.
	 */
	@Override
	public void setRowHeight ( int height ) {

		super.setRowHeight ( height );
	}

	/**
	 * This returns the model taken from the context.
	 */
	@Override
	public TableModel getModel() {
		return this.model;
	}

	/**
	 * This method is responsible for configuring the jtable columns such as the
	 * column width.
	 */
	public void configureColumns() {

		TableColumn column = getColumnModel().getColumn( 0 );
		column.setPreferredWidth ( 40 );
		column.setResizable ( true );
		column.setCellEditor ( this.checkBoxEditor );

		getColumnModel().getColumn( 1 ).setPreferredWidth( 380 );
		getColumnModel().getColumn( 2 ).setPreferredWidth( 40 );
	}

	/**
	 * We override editCellAt method here, to allow editing of the check box
	 * column on a double click only.
	 */
	@Override
	public boolean editCellAt( int row, int column, EventObject e ) {

		// Any running editor is stopped first. A new edit on the check box column starts only on a
		// double click and only when the model allows it.
		if ( column == 0 ) {
			if ( isEditing()) {
				TableCellEditor anEditor = getCellEditor( row, column );
				anEditor.stopCellEditing();
			}

			if ( ( e instanceof MouseEvent ) && ( ( (MouseEvent) e ).getClickCount() == 2 ) &&
					column == 0 && this.model.isCellEditable( row, column )) {
				return super.editCellAt( row, column, e );
			}
			// if clickCount is 1, do not allow editing - but do allow normal cell selection events
		}
		// Every other column, and every single click, ends with no editor and no edit.
		removeEditor();
		return false;
	}

	/**
	 * mouseReleased also calls handleSelection, so one click updates the selection twice. A double
	 * click also opens the file display.
	 */
	public void mouseClicked( MouseEvent e ) {
		
		int clicksCount = e.getClickCount();
		handleSelection ( clicksCount, true );
		
		if ( clicksCount == 2 ) {
			// here, when the second click is done ...
			showDetails();
		}
		
		if ( e.getButton() == MouseEvent.BUTTON3 )  {
		}
	}

	public void clearSelectionState() {
		
		SignatureDataPanel panel = this.owner.getDataPanel();

		this.model.setSelectedRow( -1 );
		this.model.setSelectedColumn( -1 );
		this.model.setTitle( (String) null );
		
		clearSelection();
		panel.setViewEnabled( false );
	}

	public void handleSelection ( int clicksCount, boolean viewStateEnbaled ) {
		
		Log.debug ( "clicks count = " + clicksCount );
		// fill the row selection information...
		int selectedRow    = getSelectedRow();
		int selectedColumn = getSelectedColumn();
		
		// -1 is stored when no row or column is selected, before the early return below.
		this.model.setSelectedRow ( selectedRow );
		this.model.setSelectedColumn ( selectedColumn );
		// select the column with the check boxes and the certificate names
		setColumnSelectionInterval ( 0, 2 );
		
		// With no row selected, the model's selection state is reset and the view action is
		// disabled.
		if ( -1 == selectedRow ) {
			clearSelectionState();
			return;
		}
		
		SignatureDataPanel panel = this.owner.getDataPanel();
		panel.setViewEnabled( viewStateEnbaled );
		
		// select on one click - change the row selection only !!!
		Object select = this.model.getValueAt ( selectedRow, 1 ); // select the name object ..
		this.model.setTitle( select.toString());
	}
	
	private void showDetails() {
		
		Log.debug ( "going to display data ");
		this.owner.getController().displayFile();
	}

	public synchronized void selectRow ( final int row ) {
		
		if ( Log.isDebugEnabled()) {
			Log.debug( "update selection for the row = " + row );
		}
		
		// The selection must change before handleSelection reads getSelectedRow(). A selection
		// made in code leaves the view action disabled.
		changeSelection ( row, 0, false, false ); // first column - a straight forward select call
		handleSelection  ( 1 /* one click */, false // view disabled
				); 
	}

	public void mouseEntered ( MouseEvent e ) {
	}

	public void mouseExited ( MouseEvent e ) {
	}

	public void mousePressed ( MouseEvent e ) {
	}

	public void mouseReleased ( MouseEvent e ) {
		handleSelection ( e.getClickCount(), true );
	}
}
