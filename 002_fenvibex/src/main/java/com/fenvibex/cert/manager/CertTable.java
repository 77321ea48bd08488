package com.fenvibex.cert.manager;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SelectionListener;
import com.fenvibex.res.UiSettings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * <code>CertTable</code> represents an actual table which shows  and 
 * controls the information about loaded certificates, etc. 
 * 
 * The following table shows  columns and corresponding table model
 * 
 * <table border="1" cellspacing="3" cellpadding="0">
 * <thead><td>column</td><td>table model field</td></thead>
 * <tr><td>Owner</td><td>CertTableModel.getValueAt(row,0)</td></tr>
 * <tr><td>Valid</td><td>CertTableModel.getValueAt(row,1)</td></tr>
 * <tr><td>Trust</td><td>CertTableModel.getValueAt(row,2)</td></tr>
 * <tr><td>Size</td><td>CertTableModel.getValueAt(row,3)</td></tr> 
 * <tr><td>Serial number</td><td>CertTableModel.getValueAt(row,4)</td></tr>
 * </table>
 * 
 * @see CertTableModel
 * @see CertificatePopupMenu
 */
public class CertTable extends JTable implements TypeInfo, SelectionListener,
	KeyListener, MouseListener
{
	private LanguageManager messages = null;

	private UiSettings style = null;

	private CertTableModel model = null;	

	private ManagerContext context = null;
	
	private TableCellRenderer renderer = null;
	
	/**
	 * -1 means no selection has been evaluated. mouseClicked opens the popup only when this is
	 * above 0.
	 */
	private int selectedCount = -1;

	/** rows selected  by a user*/
	private int [] selectedRows = null;
	/** columns selected by a user*/	
	private int [] selectedColumns = null;

	/**
	 * Constructor of the table shares styles, messages and other context elements
	 * 
	 * @param context	application context 
	 */
	protected CertTable(ManagerContext context)
	{
		this.context    = context;
		this.messages  = this.context.getTextResources();
		this.style      = this.context.getUiResources();
		this.model = this.context.getTabPanel();
	
		setModel(model);
		
		setRowHeight(24);

		// The columns created by setModel must exist here. Auto-creation is turned off afterwards
		// so a structure change in the model does not rebuild the columns and drop these widths.
		this.configureColumns();

		this.setCellSelectionEnabled(false);
		this.setRowSelectionAllowed(true);
		this.setColumnSelectionAllowed(false);
		this.setAutoCreateColumnsFromModel(false);
		this.setIntercellSpacing(new Dimension(5,3));
				
		final JTableHeader header = this.getTableHeader();
		header.setReorderingAllowed(false);
		
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		// install a new table header with tooltips
		Vector columnNames = this.model.getColumnNames();  
		// Replaces the default header with one showing column names as tooltips. Listeners added
		// later through getTableHeader attach to this header.
		ColumnTooltipHeader ctlHeader = new ColumnTooltipHeader(this.getColumnModel());
		ctlHeader.setTooltips(columnNames);
		this.setTableHeader(ctlHeader);
		ctlHeader.setReorderingAllowed(false);
		
		this.setBorder(BorderFactory.createLoweredBevelBorder());
		this.setFont(style.getFont());

		addMouseListener(this);
		addKeyListener(this);

		renderer = new TrustStatusRenderer(messages);

		// One renderer covers both column classes the model declares: IconEntry for columns 0 to 2
		// and String for the rest.
		setDefaultRenderer(IconEntry.class, renderer);
		setDefaultRenderer(String.class, renderer);
		// JTable stops any cell edit when the table loses focus.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	public void setRowHeight(int height)
	{
		super.setRowHeight(height);
	}

	public TableModel getModel()
	{
		return model;
	}

	/**
	 * Forwards an <code>Enter</code> key to all registered key listeners. 
	 * 
	 * @param e  <code>KeyEvent</code> allows to track the event      
	 */
	protected void processKeyEvent(KeyEvent e)
	{
		// Enter goes straight to the key listeners instead of JTable's own binding, which would
		// move to the next row. Each listener gets pressed, released and typed for the one event;
		// here only keyPressed acts, opening the details.
		if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getID() == KeyEvent.KEY_PRESSED))
		{
			EventListener[] el = super.getListeners(KeyListener.class);
			for (int i = 0; i < el.length; i++)
			{
				KeyListener k = (KeyListener)el[i];
				k.keyPressed(e);
				k.keyReleased(e);
				k.keyTyped(e);
			}
		}
		else
		{
			super.processKeyEvent(e);
		}
	}

	/** sets selected rows */
	public void setSelectedRows(int [] rows)
	{
		this.selectedRows = rows;
	}
	
	/** sets selected columns */
	public void setSelectedColumns(int [] columns)
	{
		this.selectedColumns = columns;
	}
	
	private void configureColumns()
	{
		TableColumn column = this.getColumnModel().getColumn(0);
		column.setPreferredWidth(200);
		column.setResizable(true);
		this.getColumnModel().getColumn(1).setPreferredWidth(35);
		this.getColumnModel().getColumn(2).setPreferredWidth(65);
		this.getColumnModel().getColumn(3).setPreferredWidth(65);
		this.getColumnModel().getColumn(4).setPreferredWidth(120);
	}

	public void mouseClicked(MouseEvent e)
	{
		// The selection is updated first so the popup and the double-click act on the row just
		// clicked.
		updateSelection(e.getClickCount());
		if ((e.getButton()==MouseEvent.BUTTON3)&&(getKind()>0))
		{
			showPopupMenu(e);
		}
	}

	/**
	 * Clears both this table's copy and the model's. The model count becomes 0, while this count
	 * becomes -1.
	 */
	public void clearSelectionState()
	{
		setSelectedRows((int []) null);
		setSelectedColumns(null);
			
		model.setSelectedRows((int [])null);
		model.setSelectedColumns((int [])null);
			
		model.setSelectedCount(0);
		this.setSelectedCount(-1);
		this.clearSelection();
	}
	
	/**
	 * number is a click count: 2 with exactly one selected row opens the details. The selection is
	 * copied to the model because getSelectedCertName reads it there.
	 */
	public void updateSelection(int number)
	{
		int [] rows = this.getSelectedRows();
		int [] cols = this.getSelectedColumns();

		int count = getSelectedRowCount();
		setSelectedCount(count);

		model.setSelectedCount(count);

		Logger2.logDebug("selected row count = " + count );

		if (null != rows)
		{
			Logger2.logDebug("selected rows: l=" + rows.length);
			for(int ii=0; ii<rows.length; ii++)
			{
				Logger2.logDebug("  selected rows: index=" + rows[ii]);
			}	
		}
		
		if (null != cols)
		{
			Logger2.logDebug("selected columns: l=" + cols.length);
			for(int ii=0; ii<cols.length; ii++)
			{
				Logger2.logDebug("  selected Columns: index=" + cols[ii]);
			}	
		}

		setSelectedRows(rows);
		setSelectedColumns(cols);

		model.setSelectedRows(rows);
		model.setSelectedColumns(cols);

		// An empty selection clears all state and skips the reload.
		if (count == 0)
		{
			// Try to remove details from selected row(s).
			clearSelectionState();
      
			return;
		}
		
		// double left click on a cell will raise the certificate details
		if ((count == 1) && (number == 2))
		{
			context.getActions().showCertificateDetails();
		}
		
		context.getTable().reloadData();
	}

	private void setSelectedCount(int n)
	{
		this.selectedCount = n;
	}

	public int getKind()
	{
		return this.selectedCount;
	}

	public void showPopupMenu(MouseEvent e)
	{
		CertificatePopupMenu menu = new CertificatePopupMenu(context, this);
		Component source = e.getComponent();
		int locX = e.getX();
		int locY = e.getY();
		menu.show(source, locX, locY);
	}

	public void mouseEntered(MouseEvent e)
	{
		// do nothing
	}
	
	public void mouseExited(MouseEvent e)
	{
		// do nothing
	}
	
	public void mousePressed(MouseEvent e)
	{
		//do nothing	
	}

	public void mouseReleased(MouseEvent e)
	{	
		// A plain click therefore updates the selection on release and again on click.
		updateSelection(1);
	}

	/**
	 * Implements an <code>java.awt.event.KeyListener</code> interface
	 * 
	 * @param e  <code>KeyEvent</code> object
	 */
	public void keyPressed(KeyEvent e)
	{
		int keyCode  = e.getKeyCode();
		
		// Enter shows the details, up or down arrow keys update the selection
		if (keyCode == KeyEvent.VK_ENTER)
		{
			context.getActions().showCertificateDetails();
		}
		else if ((keyCode == KeyEvent.VK_UP)||(keyCode == KeyEvent.VK_DOWN))
		{
			 // Listeners run before the key binding moves the row, so the press sees the old
			 // selection and keyReleased picks up the new one.
			 updateSelection(1);
		}
	}

	/**
	 * Implements an <code>java.awt.event.KeyListener</code> interface
	 * 
	 * @param e  <code>KeyEvent</code> object
	 */
	public void keyReleased(KeyEvent e)
	{
		int keyCode  = e.getKeyCode();
		
		if ((keyCode == KeyEvent.VK_UP)||(keyCode == KeyEvent.VK_DOWN))
		{
			 updateSelection(1);
		}		
	}
	
	public void keyTyped(KeyEvent e)
	{
		// Do nothing
	}
	
	/**
	 * 
	 * Callback method for the selection at the preferred (if it exists)  
	 * row in this selector.
	 * 
	 * @param row	define the row to be selected for the first occurrences
	 * @see SelectionListener#onSelect(int)
	 */
	public void onSelect(int row)
	{
		if (Logger2.isDebugEnabled())
		{
			Logger2.logDebug("restore selection for the row = " + row);
		}
		
		// The row is not checked against nRows, so callers must pass an index below the item
		// count.
		int nRows = model.getItems().size();
		
		// if there is some data in the table 
		if (nRows > 0)
		{
			// Selects the row in column 0 as a fresh single selection, then handles it like a
			// single click.
			changeSelection(row, 0, false, false);
			updateSelection(1);
		}
		else
		{
			Logger2.logDebug("table size = " + model.getItems().size());
		}
	}

	/**
	 * Returns type of this <code>SelectionListener</code>
	 * @see SelectionListener#getType()
	 */		
	public String getType()
	{
		return ManagerContext.CERTIFICATES_TYPE;
	}
}
