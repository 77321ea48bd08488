/*
 * Shows the certificate rows of the model held by the AdminContext in a Swing table and keeps the
 * selection in step with that model. Each mouse click or release and each up or down arrow key
 * reads the table's selected rows and columns, stores them here and in the model, and then
 * refreshes the navigation tab title and, on a double click, the main tab titles. A right click
 * opens a CertificatePopupMenu, but only while at least one row is recorded as selected. ENTER is
 * sent straight to the key listeners, this table among them, and it refreshes the main tab titles.
 */
package com.fenvibex.cert.manager;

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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SelectionRestorable;
import com.fenvibex.res.SwingUiHelper;

public class CertTable extends JTable implements TypeInfo, SelectionRestorable, KeyListener, MouseListener {

	private LanguageManager palette = null;
	private SwingUiHelper uiTheme = null;
	private CertTableModel model = null;
	private AdminContext context = null;
	private TableCellRenderer cellRenderer = null;
	
	/**
	 * Holds -1 after a reset and otherwise the count last read by updateSelection; getKind returns
	 * it and the context menu needs it above 0.
	 */
	private int selectedRowCount = -1;

	private int [] selectedRows = null;
	private int [] selectedColumns = null;

	
	protected CertTable(AdminContext context) {

		this.context = context;
		palette = this.context.getLanguageManager();
		uiTheme = this.context.getUiHelper();
		model = this.context.getModel();

		// The model is set before configureColumns because the columns are still created from the
		// model here, and configureColumns reads indices 0 to 4, so the model must have at least
		// five columns.
		setModel(model);
		
		setRowHeight(24);
		
		configureColumns();
		
		setCellSelectionEnabled(false);		

		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);

		// From here on, structure changes in the model no longer rebuild the columns, so the
		// widths set above are kept.
		setAutoCreateColumnsFromModel(false);

		setIntercellSpacing(new Dimension(5, 3));
		
		getTableHeader().setReorderingAllowed(false);
				
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		Vector vector = model.getColumnNames();
		// The header tooltips come from the model's column names. Reordering is disabled again
		// because the earlier call applied to the header that this one replaces.
		ColumnTooltipHeader header = new ColumnTooltipHeader(getColumnModel());
		header.setTooltips(vector);
		setTableHeader(header);
		header.setReorderingAllowed(false);

		setBorder(BorderFactory.createLoweredBevelBorder());

		setFont(uiTheme.createDefaultFont());
				
		addMouseListener(this);
		addKeyListener(this);		
						
		// One renderer instance serves both IconItem and String columns.
		cellRenderer = new CertCellRenderer(palette);
		setDefaultRenderer(IconItem.class, cellRenderer);
		setDefaultRenderer(java.lang.String.class, cellRenderer);
		
		// Swing's "terminateEditOnFocusLost" property makes the table end any cell edit when focus
		// moves elsewhere.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
	}

	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
	}

	@Override
	public TableModel getModel() {
		return model;
	}


	/**
	 * For ENTER, each registered KeyListener gets keyPressed, keyReleased and keyTyped with the
	 * same event, and the method returns without calling super, so the table's own ENTER binding
	 * never runs. All other keys take the normal path.
	 */
	@Override
	protected void processKeyEvent(KeyEvent e) {
		/*
		 * ENTER wird direkt an alle registrierten KeyListener weitergereicht
		 */
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_ENTER) {
			EventListener [] listener = super.getListeners(KeyListener.class);
			for (int i = 0; i < listener.length; i++) {
				KeyListener l = (KeyListener) listener[i];
				l.keyPressed(e);
				l.keyReleased(e);
				l.keyTyped(e);
			}
			return;
		}
		super.processKeyEvent(e);
	}

	public void setSelectedRows(int[] selectedRows) {
		this.selectedRows = selectedRows;
	}

	public void setSelectedColumns(int[] selectedColumns) {
		this.selectedColumns = selectedColumns;
	}

	/**
	 * Sets preferred widths of 200, 35, 65, 65 and 120 pixels on columns 0 to 4; only column 0 is
	 * explicitly made resizable.
	 */
	private void configureColumns() {

		TableColumn column = null;
		column = getColumnModel().getColumn(0);
		column.setPreferredWidth(200);
		column.setResizable(true);
		column = getColumnModel().getColumn(1);
		column.setPreferredWidth(35);
		column = getColumnModel().getColumn(2);
		column.setPreferredWidth(65);
		column = getColumnModel().getColumn(3);
		column.setPreferredWidth(65);
		column = getColumnModel().getColumn(4);
		column.setPreferredWidth(120);

	}

	public void mouseClicked(MouseEvent e) {
		// The selection is read first, so getKind reflects the click before the right-button check
		// below.
		updateSelection(e.getClickCount());

		/*
		 * Falls RECHTSklick ...
		 */
		if (e.getButton() == MouseEvent.BUTTON3) {
			if (getKind() > 0) {
				showContextMenu(e);
			}
		}
	}

	/**
	 * Clears the stored selection in the table and the model. The table's count becomes -1 while
	 * the model's becomes 0, and then the Swing selection itself is cleared.
	 */
	public void resetSelection() {

		setSelectedRows((int []) null);
		setSelectedColumns((int []) null);
		model.setSelectedRows((int []) null);
		model.setSelectedColumns((int [])null);

		model.setSelectedCount(0);
		setSelectedRowCount(-1);

		this.clearSelection();
		
	}	
	
	/**
	 * An empty selection resets everything and returns before any title refresh. For example, two
	 * rows selected by a double click skip the main tab refresh but still refresh the navigation
	 * tab title; one row on a double click refreshes both.
	 */
	public void updateSelection(int clickCount) {

		int [] selectedRows = getSelectedRows();
		int [] selectedColumns = getSelectedColumns();
		
		int selectedRowCount = getSelectedRowCount();
		
		setSelectedRowCount(selectedRowCount);
		model.setSelectedCount(selectedRowCount);

		Log.debug("selected row count = " + selectedRowCount);
		if (null != selectedRows) {
			Log.debug("selected rows: l=" + selectedRows.length);
			for (int i = 0; i < selectedRows.length; i++) {
				Log.debug("  selected rows: index=" + selectedRows[i]);
			}
		}
		if (null != selectedColumns) {
			Log.debug("selected columns: l=" + selectedColumns.length);
			for (int i = 0; i < selectedColumns.length; i++) {
				Log.debug("  selected Columns: index=" + selectedColumns[i]);
			}
		}
			
		setSelectedRows(selectedRows);
		setSelectedColumns(selectedColumns);
		model.setSelectedRows(selectedRows);
		model.setSelectedColumns(selectedColumns);

		if (selectedRowCount == 0) {
			resetSelection();
			return;
		}
		
		if (selectedRowCount == 1 && clickCount == 2) {
			context.getMainTabs().refreshTitles();
		}
		
		context.getNavigationSplitPane().refreshTabTitle();

	}

	private void setSelectedRowCount(int selectedRowCount) {
		this.selectedRowCount = selectedRowCount;
	}	

	public int getKind () {
		return selectedRowCount;
	}
	
	public void showContextMenu(MouseEvent e) {
		CertificatePopupMenu popup = new CertificatePopupMenu(context, this);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public void mouseEntered(MouseEvent arg0) {}
	public void mouseExited(MouseEvent arg0) {}
	public void mousePressed(MouseEvent arg0) {}

	/**
	 * Release also updates, so drag selections are captured; a plain click therefore runs
	 * updateSelection twice, on release and then on click.
	 */
	public void mouseReleased(MouseEvent e) {

		updateSelection(e.getClickCount());

	}
	
	/**
	 * Key listeners run before the table's key bindings move the selection, so this sees the old
	 * row; keyReleased repeats the update to pick up the new one.
	 */
	public void keyPressed(KeyEvent e) {

		int keyCode = e.getKeyCode();
		
		if (keyCode == KeyEvent.VK_ENTER) {
			context.getMainTabs().refreshTitles();
			return;
		}
		
		/*
		 * Unterscheidung ob ein Pfeil nach oben oder unten gedrückt wurde und falls ein Update der
		 * Selektion forcieren
		 */
		if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
			updateSelection(1);
		}		
	}

	public void keyReleased(KeyEvent e) {
		int keyCode = e.getKeyCode();
		
		/*
		 * Unterscheidung ob ein Pfeil nach oben oder unten gedrückt wurde 
		 * und falls ein Update der Selektion forcieren
		 */
		if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
			updateSelection(1);
		}		
	}
	
	public void keyTyped(KeyEvent arg0) {}
	
	/**
	 * When the model has items, the single cell at the given row and column 0 replaces any
	 * selection, and updateSelection runs with a click count of 1, so the main tab titles are not
	 * refreshed.
	 */
	public void restoreSelection(int row) {
		
		if (Log.isDebugEnabled()) {
			Log.debug("restore selection for the row = " + row);
		}

		if(model.getItems().size() > 0) {
			changeSelection(row, 0, false, false);			
			updateSelection(1);
		} else {
			Log.debug("table size = " + model.getItems().size());
		}
		
	}
	
	public String getType () {
		return AdminContext.TITLE;
	}

}
