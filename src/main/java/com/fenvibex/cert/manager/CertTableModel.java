package com.fenvibex.cert.manager;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.ItemHolder;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class defines the table model for the certificate table.
 * <p> Table displayed by a <code>CertTable</code> has five columns:
 * <li> Owner
 * <li> Validity
 * <li> Trust
 * <li> Size
 * <li> Serial Number
 *
 * @see CertTable
 * @see ItemHolder
 * 
 */
public class CertTableModel extends AbstractTableModel implements ItemHolder
{
	private LanguageManager messages = null;

	/**
	 * Supplies the saved store index used in detail window keys.
	 */
	private MainTabs panel = null;
	/** Application context */
	private AdminContext context = null;
	
	/** current node to show in the table */
	private CertStoreNode rootEntry = null;
	
	/** collection of rows */
	private Vector rows = null;

	/** collection of column names for the current table model*/
	 private Vector<String> columnNames = null;
	 
	/** vector of labels to show trust, non trust and unknown states */
	 private Vector<String> statusLabels = null;

	 /** sorted map of detail window one per loaded certificate*/
	private TreeMap<String, CertDetailWindow> detailWindows = null;
	/**
	 * List of selected rows
	 */
	private int [] selectedRows = null;
	/**
	 * List of selected columns
	 */
	private int [] selectedColumns = null;
	/**
	 * Current selected rows count
	 */
	private int selectedCount = -1;

	/**
	 * Constructor to be instantiated by package utility classes
	 */
	protected CertTableModel(AdminContext context)
	{
		this.context         = context;
		this.messages = this.context.getTextResources();
		
		// Empty at first, so getRowCount returns 0 before setItems.
		this.rows = new Vector(10, 5);

		this.columnNames = new Vector<String>();

		// This order fixes column indices 0 to 4, which CertTable.configureColumns and
		// TrustStatusRenderer depend on.
		columnNames.add(messages.getText("ID_TXT_OWNER"));
		columnNames.add(messages.getText("ID_TXT_VALID"));
		columnNames.add(messages.getText("ID_TXT_TRUST"));
		columnNames.add(messages.getText("ID_TXT_SIZE"));
		columnNames.add(messages.getText("ID_TXT_SERIAL_NUMBER"));

		// Same order as in TrustStatusRenderer: the index equals the trust level.
		statusLabels = new Vector<String>();
		statusLabels.add( messages.getText("ID_TXT_STATUS_TRUST")       );
		statusLabels.add( messages.getText("ID_TXT_STATUS_NON_TRUST")   );
		statusLabels.add( messages.getText("ID_TXT_STATUS_NEUTRALLY")   );	
		
		this.panel = this.context.getMainTabs();
		
		detailWindows = new TreeMap<String, CertDetailWindow>();
	}

	/**
	 * Set method for this class
	 * @param theRows
	 */
	public synchronized void setItems(Vector theRows)
	{
		if (Logger2.isDebugEnabled())
		{
			Logger2.logDebug("set a table data ");
		}
		// Keeps the caller's vector without copying, so it may be the node's own rows. null makes
		// getRowCount throw.
		this.rows = theRows;
		this.fireTableDataChanged();
	}
	
	/**
	 * Get method for this class
	 * @return <i>Vector</i> a vector with the items (data)
	 */
	public synchronized Vector getItems()
	{
		return rows;
	}
	
	/**
	 * Utility method for this class, used to return the class of 
	 * the content that should be written into the display model 
	 * on the given column (>columnIndex<). In this implementation 
	 * the first three columns are for certificate icons.
	 * @param columnIndex	index of a column
	 * @return Class	a class associated with the rendering component
	 * @see CertTable
	 */
	public Class getColumnClass(int columnIndex)
	{
		Class columnClass = String.class;

		// Columns 0 to 2 are IconItem and the rest String, matching CertTable's two default
		// renderers.
		switch (columnIndex)
		{
			case 0:
			case 1:
			case 2:
				columnClass = IconItem.class;
				break;
			default:
				break;
		}

		return columnClass;
	}

	/**
	 * Returns the number of in use colums in this table
	 * 
	 * @return	number of columns
	 */
	public int getColumnCount()
	{
		return columnNames.size();
	}

	/**
	 * Returns the column name depending on the provided index of a column.
	 * @param columnIndex index of the column name that has to be returned
	 * @return Returns the column name depending on the provided >columnIndex<.
	 */
	public String getColumnName(int columnIndex)
	{
		// columnIndex must be below getColumnCount.
		return columnNames.elementAt(columnIndex);
	}

	public Vector<String> getColumnNames()
	{
		return columnNames;
	}
	
	public void setColumnNames(Vector<String> columns)
	{
		if (columnNames != columns)
			columnNames.clear();
		columnNames = columns;
	
		this.fireTableDataChanged();
		
		// also update the status text for the listing entries as well
		refreshStatusLabels();
	}
	
	/**
	 * Returns the row count depending on the delivered rows to this model
	 * @return int
	 */
	public int getRowCount()
	{
		int count = -1;

		count = rows.size();

		return count;
	}

	/**
	 * Return whether or not the cell having the given row and column indexes
	 * is editable. In this implementation no cell is editable.
	 * 
	 * @param rowIndex index of a row
	 * @param columnIndex index of a column
	 * @return boolean true if the cell is editable			
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (columnIndex < 3)
		{
			return false;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the value at the given row index and column index.
	 * @param rowIndex index of a row
	 * @param columnIndex	index of a column
	 * @return Returns the value at the given row index and column index
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object obj = null;
		
		Object [] data = null;

		// Each row is an Object[] of at least six elements. Index 5 holds the certificate name,
		// which is not a shown column.
		data = (Object []) rows.elementAt(rowIndex);
		
		obj = data[columnIndex];

		return obj;
	}
	
	/** 
	 * Updates table data
	 */
	public synchronized void reloadData()
	{
		Logger2.logDebug("processing ..." );
		
		// Every detail window is closed before the rows are refilled, even when no node is
		// current.
		closeAllDetailWindows();
		
		// autoupdate a table model
		CertStoreNode node = this.context.getRefresher().getCurrentEntry();

		// Without a current entry, or with null rows, the old rows stay.
		if (node != null)
		{
			Vector treeData = (Vector) node.getRows();
			if (null != treeData)
			{
				Logger2.logDebug("updates table data");
				this.setItems(treeData);
			}
		}		
	}
	
	/**
	 * Sets a new value for the cell at the given row and column index.
	 *
	 * @param newValue new value for the cell
	 * @param rowIndex index of a row
	 * @param columnIndex index of a column
	 */
	public void setValueAt(Object newValue, int rowIndex, int columnIndex)
	{
		// old row with a given index 
		Object [] oldRow = null;

		oldRow = (Object []) rows.elementAt(rowIndex);
		oldRow[columnIndex] = newValue;

		// Removing and re-inserting at the same index keeps the row order.
		rows.removeElementAt(rowIndex);
		rows.add(rowIndex, oldRow);
		
		this.fireTableCellUpdated(rowIndex, columnIndex);
	}

	public String getSelectedCertName()
	{
		String cert = null;		
		Object [] row = null;
		//gets the certificate name of the single selected row
		if (getSelectedCount() == 1)
		{
			// localize current selected row
			int index = getSelectedRows()[0];			
			row = (Object []) rows.elementAt(index);
			// The name is the key into the node's certificate map and part of the detail window
			// key.
			cert = (String) row[5];			
		}
		return cert;
	}

	public String getCertNameAt(int index)
	{
		Object [] row = null;		
		String cert = null;
		row = (Object []) rows.elementAt(index);
		cert = (String) row[5];
		return cert;
	}

	/**
	 * Find certificate by its name
	 * 
	 * @param name		certificate name
	 * @return CertificateInfo2 object or null if it was not found 
	 */
	public synchronized CertificateInfo2 findCertificate(String name)
	{
		CertificateInfo2 result = null;
		
		CertStoreNode node = getRootEntry();
		
		if (null != node)
		{
			TreeMap<String, CertificateInfo2> certificates = node.getCertificates();
			
			// The node's map must be non-null here.
			if (certificates.containsKey(name))
			{
				result = certificates.get(name);
			}
		}
		
		return result;
	}
		
	public void setSelectedRows(int [] selectedRows)
	{
		this.selectedRows = selectedRows;
	}
	/**
	 * Gets the list of selected rows
	 * @return The list of selected rows.
	 */
	public int [] getSelectedRows()
	{
		return this.selectedRows;
	}
	
	/**
	 * Sets the list of selected columns
	 * @param list of the selected columns to be set.
	 */
	public void setSelectedColumns(int [] selectedColumns)
	{
		this.selectedColumns = selectedColumns;
	}
	
	/**
	 * sets the selection count
	 * @param selectedCount of rows selected.
	 */
	public void setSelectedCount(int selectedCount)
	{
		this.selectedCount = selectedCount;
	}

	/**
	 * Gets the selected rows count
	 * @return The count of selected rows.
	 */
	public int getSelectedCount()
	{
		return selectedCount;
	}
	
	public void setRootEntry(CertStoreNode anEntry)
	{
		this.rootEntry = anEntry;	
	}

	public CertStoreNode getRootEntry()
	{
		return this.rootEntry;
	}

	/**
	 * Hides the detail windows which do not belong to the specified certificate store 
	 * 
	 * @param idx		number of the certificate store
	 */
	public synchronized void closeDetailWindows(int idx)
	{
		if (!detailWindows.isEmpty())
		{
			// Windows whose key does not start with this prefix, for example "dspInst.2" for idx
			// 2, belong to other stores.
			String prefix = "dspInst." + idx;
			
			Map.Entry mapEntry = null;
			
			for(Iterator it = detailWindows.entrySet().iterator(); it.hasNext(); )
			{
				mapEntry = (Map.Entry) it.next();
				
				if (!mapEntry.getKey().toString().startsWith(prefix))
				{
					CertDetailWindow cdw = detailWindows.get((String) mapEntry.getKey());
					cdw.hideContent();
					cdw.dispose();
				}
			}			
		}
	}

	/** 
	 * Releases all detail windows 
	 */
	public synchronized void closeAllDetailWindows()
	{
		if (!detailWindows.isEmpty())
		{
			Map.Entry mapEntry = null;
			
			for(Iterator it = detailWindows.entrySet().iterator(); it.hasNext(); )
			{
				mapEntry = (Map.Entry) it.next();
								
				CertDetailWindow cdw = detailWindows.get((String) mapEntry.getKey());
				cdw.releaseResources();
				cdw.dispose();
				cdw = null;
			}
			
			// Cleared after the loop, since removing entries during entrySet iteration without the
			// iterator would throw ConcurrentModificationException.
			detailWindows.clear();
			System.gc();
		}		
	}
	
	/**
	 * Get currently selected certificate
	 * 
	 * @return certificate ro be looked up in the store 
	 */
	public synchronized CertificateInfo2 getSelectedCertificate()
	{
		CertificateInfo2 result = null;
		
		String cert = getSelectedCertName();

		//gets the certificate name and gets the certificate  from the certs store
		CertStoreNode node = getRootEntry(); 
		
		if ((null != node)&&(null != cert))
		{
			TreeMap map = node.getCertificates();
			if (map.containsKey(cert))
			{
				result = (CertificateInfo2) map.get(cert);	
			}
		}
		return result;
	}

	/**
	 * Shows the detail window for the selected certificate
	 */
	public synchronized void showCertificateDetails(int index, ValidationList list)
	{
		// A null list becomes an empty ValidationList.
		if (null == list)
		{
			list = new ValidationList();
		}
		
		String cert = getSelectedCertName();
		CertificateInfo2 certificate = getSelectedCertificate();

		if (Logger2.isDebugEnabled())
		{
			Logger2.logDebug(" certificate details node - " + certificate);
		}

		// The store index keeps the same certificate name in two stores apart, for example
		// "dspInst.0.x" and "dspInst.1.x".
		int dspInstIndex = panel.getSelectedTab();
		
		// store details for different certificates sources
		String prefix = "dspInst." + dspInstIndex;
		String key = prefix + "." + cert;

		if (Logger2.isDebugEnabled())
		{
			Logger2.logDebug(" store key >" + key + "<");
		}

		if (detailWindows.isEmpty())
		{
			if (Logger2.isDebugEnabled())
			{
				Logger2.logDebug(" map is empty ...");
			}
			// Both new-key branches store whatever lookupCert returns. An existing key reuses its
			// window.
			detailWindows.put(key, context.lookupCert(cert, list) );
		}
		else if (detailWindows.containsKey(key))
		{
			if (Logger2.isDebugEnabled())
			{
				Logger2.logDebug(" instance for the " + key + " exist");
			}
			
			// do not create a new detail window
		}
		else
		{
			if (Logger2.isDebugEnabled())
			{
				Logger2.logDebug(" create a new instance for the " + key + " exist");
			}
			detailWindows.put(key, context.lookupCert(cert, list) );
		}
		
		CertDetailWindow appWindow   = detailWindows.get(key);

		// Set on every call, even for a reused window. It is null when the root entry has no such
		// certificate.
		appWindow.setCertificate(certificate);
		appWindow.setVisible(true);
		appWindow.setAlwaysOnTop(true);
	}
		
	/** 
	 * Refresh content of all instance of cert detail windows 
	 */
	public synchronized void refreshStatusLabels()
	{
		Map.Entry mapEntry = null;
			
		if (!detailWindows.isEmpty())
		{
			for(Iterator it = detailWindows.entrySet().iterator(); it.hasNext(); )
			{
				mapEntry = (Map.Entry) it.next();
			
				CertDetailWindow cdw = detailWindows.get((String) mapEntry.getKey());
				cdw.refreshContent();
				cdw.repaint();
				cdw = null;
			}
		}
		
		// update the vector of labels to show trust, non trust and unknown states
		statusLabels.clear();
		statusLabels.add( messages.getText("ID_TXT_STATUS_TRUST")       );
		statusLabels.add( messages.getText("ID_TXT_STATUS_NON_TRUST")   );
		statusLabels.add( messages.getText("ID_TXT_STATUS_NEUTRALLY")   );				
	}	

	// ---- the details of the 001 manager (CertificateActions.showCertificateDetails) ----

	/**
	 * Shows the details dialog of the certificate in the given row over the chain that the kernel
	 * sent for it (an empty chain where it sent none).
	 */
	public synchronized void setChain(int index, com.fenvibex.xml.attribute.CertificateChain chain)
	{
		String key = getCertNameAt(index);
		if (null == chain)
		{
			chain = new com.fenvibex.xml.attribute.CertificateChain();
		}
		com.fenvibex.cert.chain.CertificateDetailsDialog dialog =
				new com.fenvibex.display.certinfo.CertificateDetailsFactory().createDetailsDialog(key, chain);
		dialog.setCertificate(context.getAttributes().getSigners().get(key));
		dialog.setAlwaysOnTop(true);
		dialog.toggleView(true);
	}
}
