package com.fenvibex.gui.attrcert;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import com.fenvibex.log.Logger2;
import com.fenvibex.model.table.CellRenderer;
import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.model.table.RowDetailListener;
import com.fenvibex.model.table.TableComponentFactory;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.Tag;

/**
 * This class represents a panel which shows information in a 2-column table
 * with a text area for the details of the selected row
 */
public class DetailsPanel extends JPanel implements ResizeListener
{
	/** instance of the parent */
	private CertContext parent = null;

	/**
	 * instance of a RowDetailListener - reacts on key and mouse events of the table
	 */
	private RowDetailListener listener = null;

	/** instance of a TableComponentFactory - used for the creation of objects */
	private TableComponentFactory tableHelper = null;

	/** instance of a ResultTableModel - base of a JTable */
	private ResultTableModel tableModel = null;

	/** instance of a LanguageManager - translates the keys and texts */
	private LanguageManager resources = null;

	/** instance of a JTable - represents the information in a 2-Column View */
	private JTable table = null;

	/** instance of a JTextArea - describes the details of a information item */
	private JTextArea textArea = null;

	/**
	 * instance of a JScrollPane - is a wrapper for {@link #textArea} - contains
	 * the details
	 */
	private JScrollPane textScroll = null;

	/** an object which is associated with the information in table */
	private Object data = null;

	/** index of a selected row */
	private int selectedRow = -1;

	/** title of this panel */
	private String title = null;

	/**
	 * constructor
	 * @param parent parent of this panel
	 */
	protected DetailsPanel(CertContext parent)
	{
		this.parent = parent;
		resources = this.parent.getResources();
		tableHelper = new TableComponentFactory(resources);
		table = tableHelper.createTable();

		/* give the title a default name */
		title = DisplayConstants.generalKey;

		// createSplitPane has to run before the listener is made, because it assigns tableModel
		// and textArea; any earlier and the listener would get null for both. It also needs the
		// table from the line above.
		JSplitPane splitter = createSplitPane();

		/* set the dimension of #table */
		Dimension tableSize = new Dimension(515, 350);

		/* create the listener */
		listener = tableHelper.createSelectionListener(tableModel, table,
				textArea);

		table.addKeyListener(listener);
		table.addMouseListener(listener);

		// With auto-resize off, JTable keeps the preferred widths from setColumnWidths and scrolls
		// sideways instead of squeezing the columns into the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setPreferredScrollableViewportSize(tableSize);

		setLayout(new BorderLayout());
		add(splitter, BorderLayout.CENTER);
	}

	/**
	 * creates the content of this panel
	 * @return a JSplitPane which contains 2 components one over the other
	 */
	protected JSplitPane createSplitPane()
	{
		Vector<String> headers = new Vector<String>();
		headers.add(resources.getText("ID_TXT_FIELD"));
		headers.add(resources.getText("ID_TXT_VALUE"));

		CellRenderer renderer = tableHelper.createRenderer();
		// The column names are set before the model is attached, so the table builds exactly two
		// columns from it.
		tableModel = tableHelper.createModel();
		tableModel.setColumnNames(headers);
		table.setModel(tableModel);

		table.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(22);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);

		// Cells of both types share one renderer instance.
		table.setDefaultRenderer(IconEntry.class, renderer);
		table.setDefaultRenderer(String.class, renderer);

		int width_1 = 170;
		int width_2 = 330;

		// This must follow setModel. setColumnWidths reads columns 0 and 1 from the column model,
		// which only exist once the two-column model is attached.
		setColumnWidths(width_1, width_2);

		/* create a scrollpane to show all rows of the table */
		JScrollPane tableScrollPane = new JScrollPane();
		tableScrollPane.setViewportView(table);

		/* create the text area to show more details about the content */
		Dimension minimumSize = new Dimension(515, 50);
		textArea = new JTextArea();
		textArea.setEditable(false);
		textScroll = new JScrollPane();
		textScroll.setViewportView(textArea);
		textScroll.setMinimumSize(minimumSize);

		JSplitPane splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitter.setTopComponent(tableScrollPane);
		splitter.setBottomComponent(textScroll);
		splitter.setDividerLocation(180);
		splitter.resetToPreferredSizes();

		return splitter;
	}

	/**
	 * sets the preferred width of each column of the table
	 * @param width_1 width of the first column
	 * @param width_2 width of the second column
	 */
	public void setColumnWidths(int width_1, int width_2)
	{
		// The table must already have at least two columns. TableColumn clamps a preferred width
		// below the minimum (80 or 90) up to that minimum.
		TableColumn tc_1 = table.getColumnModel().getColumn(0);
		tc_1.setPreferredWidth(width_1);
		tc_1.setMinWidth(80);

		TableColumn tc_2 = table.getColumnModel().getColumn(1);
		tc_2.setPreferredWidth(width_2);
		tc_2.setMinWidth(90);
	}

	/**
	 * shows/refreshes the content of this panel
	 * @param rows set of tableRows show in the table
	 */
	public synchronized void showRows(Vector<Object[]> rows)
	{
		/* show the fields/values */
		int total = rows.size();
		// The model is replaced even for an empty vector, which clears the table. A null vector
		// fails at rows.size() above.
		tableModel.setItems(rows);

		// With no rows, nothing is selected and the text area keeps its old text. Otherwise the
		// first row is selected and its details are loaded, so the area is never blank for a
		// filled table.
		if ( total >= 1 )
		{
			/* select the first row of data and show some details */
			table.changeSelection(0, 0, false, false);

			// The listener is only null if rows are shown before the constructor has created it.
			if ( null != listener )
			{
				Logger2.logDebug("going to display details...");
				listener.refreshDetail();
			}
		}
	}

	/**
	 * assign data to this panel
	 * @param data function parameter
	 */
	public void setData(Tag data)
	{
		this.data = data;
	}

	/**
	 * @return Returns data for this panel
	 */
	public Object getData()
	{
		return data;
	}

	/**
	 * set the row of the table that is current selected
	 * @param selectedRow row number (greater or equal 0 )
	 */
	protected void setSelectedRow(int selectedRow)
	{
		this.selectedRow = selectedRow;
	}

	/**
	 * get the row of the table which is current selected
	 * @return row number (greater or equal 0 )
	 */
	protected int getSelectedRow()
	{
		return this.selectedRow;
	}

	/**
	 * @param title to be set
	 */
	protected void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @return a title as string
	 */
	protected String getTitle()
	{
		return this.title;
	}

	/**
	 * implements the method of the resize-interface
	 * @param width new width of the dialog
	 * @param height new height of the dialog
	 */
	public synchronized void resize(int width, int height)
	{
		Logger2.logDebug("processing");

		Logger2.logDebug("UI-size: width=" + width + " height=" + height);
		// Column resizing is switched on only while the new widths are applied, then set back to
		// off at the end to keep horizontal scrolling.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		int tw = width - 10;
		// height / 2 is integer division. For example, width 800 and height 600 give a table of
		// 790 x 270 and columns of 170 and 620.
		int th = Math.round(height / 2) - 30;
		Logger2.logDebug("table-size: width=" + tw + " height=" + th);

		Dimension tableSize = new Dimension(tw, th);

		int width_1 = 170;
		// For widths under 180 this is zero or negative, and the column's minimum of 90 applies
		// instead.
		int width_2 = tw - width_1;
		Logger2.logDebug("columns: width_1 = " + width_1 + " width_2=" + width_2);

		setColumnWidths(width_1, width_2);

		table.setPreferredScrollableViewportSize(tableSize);
		table.revalidate();

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.revalidate();
	}
}
