package com.fenvibex.cert.manager;

import com.fenvibex.cert.crl.CrlPanel;
import com.fenvibex.cert.ctl.CtlContext;
import com.fenvibex.cert.ctl.CtlPanel;
import com.fenvibex.res.DrawingTabbedPaneUI;
import com.fenvibex.res.TableSortListener;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * <code>CertManagerPanel</code> is the component for
 * <ul>
 * <li>Certificates</li>
 * <li>CRLs</li>
 * <li>CTLs</li>
 * </ul>
 * 
 * @see InfoBanner
 **/
public class CertManagerPanel
{
	/**
	 * Style settings from the context. They decide the tab painter and supply the background of
	 * the certificate viewport.
	 */
	private UiSettings certTabbedPane = null;

	/** Certificate data store */
	private CertTableModel tableModel = null;

	/** Application context */
	private ManagerContext context = null;
	
	/** CTL data provider */
	private CtlContext ctlProvider = null;
	
	/** tabbed pane for <code>CertificateStore, CRL and CTL</code> panels*/
	private JTabbedPane tabbedPane = null;
	
	/** Certificate Table Panel */
	private JPanel certPanel = null;
	
	/** CRL table Panel */
	private JPanel crlPanel = null;
	
	/** CTL Panel */
	private JPanel ctlPanel = null;
	
	/** Table window for the display of certificates, crls or ctls */
	private JTable table = null;

	/** Scrollable container for the JTable*/
	private JScrollPane scrollPane = null;
	
	/** local variable to store currently selected <code>CertificateStore</code> state  */
	private int savedIndex = 0;
	
	/**
	 * Node last passed to setSelectedEntry. refreshTabs reads it for the banner on tab 0, and null
	 * shows the generic certificate title.
	 */
	private CertStoreNode selectedEntry = null;
	
	/**
	 * CertificatePanel dialog constructor
	 **/
	protected CertManagerPanel(ManagerContext context)
	{
		this.context = context;
		certTabbedPane = this.context.getUiResources();
		ctlProvider = this.context.getDataLoader();
	}

	/**
	 * Index 0 is the certificate tab because createTabbedPane adds it first. tabbedPane is null
	 * until createTabbedPane has run.
	 */
	public void setCertTabTitle(String title)
	{
		tabbedPane.setTitleAt(0, title);
	}
	
	/**
	 *  Refreshes the tab titles and the informational 
	 *  message of the selected tab
	 */
	public void refreshTabs()
	{
		LanguageManager messages = this.context.getTextResources();

		int nTabs = tabbedPane.getTabCount();
		String label = null;

		// Indices follow the addTab order in createTabbedPane: 0 certificates, 1 CRLs, 2 CTLs.
		for (int ii = 0; ii < nTabs; ii++)
		{
			switch (ii)
			{
				case 0:
					label = messages.getText("ID_TXT_CERTMNGT");
					break;
				case 1:
					label = messages.getText("ID_TXT_CRLS_TITLE");
					break;
				case 2:
					label = messages.getText("ID_TXT_CTL");
					break;
				default:
					break;
			}
			tabbedPane.setTitleAt(ii, label);
		}
		InfoBanner p = context.getCertPanel();
		int currentTabIndex = tabbedPane.getSelectedIndex();
		// Only the visible tab updates the banner. The CRL and CTL panels write their own status
		// text and are skipped while they do not exist.
		switch (currentTabIndex)
		{
			case 0:
			{
				// display an information message for the selected certificate node  
				CertStoreNode selectedItem = getSelectedEntry();
				
				if (selectedItem == null)
				{
					p.setMessage(messages.getText("ID_TXT_CERTMNGT"));
				}
				else
				{
					p.setMessage(selectedItem.getDescription());
				}
			}
			break;
			case 1:
			{
				CrlPanel certStore = context.getCertStore();
				if (null != certStore)
				{
					certStore.updateStatus();
				}
				
			}
			break;
			case 2:
			{
				CtlPanel tab = ctlProvider.getTablePanel();
				if (null != tab)
				{
					tab.updateStatusText();
				}
				
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Creates custom tabbed pane to handle  recognized certificate stores.
	 * 
	 * @return	JTabbedPane object
	 */

	public JTabbedPane createTabbedPane()
	{
		LanguageManager messages = context.getTextResources();

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		
		// The custom tab painter is installed only when the style enables drawing; otherwise the
		// look-and-feel UI stays.
		if (true == certTabbedPane.isDrawingEnabled())
		{
			tabbedPane.setUI(new DrawingTabbedPaneUI());
		}

		certPanel = buildCertPanel();
		String certLabel = messages.getText("ID_TXT_CERTMNGT");

		crlPanel = this.context.getCertStore();
		String crlLabel = messages.getText("ID_TXT_CRLS_TITLE");

		ctlPanel = ctlProvider.getTablePanel();
		String ctlLabel = messages.getText("ID_TXT_CTL");

		// This order fixes the indices that refreshTabs, setCertTabTitle and setSavedIndex rely
		// on.
		tabbedPane.addTab(certLabel, certPanel);
		tabbedPane.addTab(crlLabel, crlPanel);
		tabbedPane.addTab(ctlLabel, ctlPanel);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		// The listener is registered after the tabs are added, so it gets no events from adding
		// them.
		TabChangeListener listener = context.getTabListener();
		tabbedPane.addChangeListener(listener);

		tabbedPane.setSelectedIndex(0);

		return tabbedPane;

	}

	/**
	 * Creates the certificate panel to display currently
	 * loaded certificates.
	 * 
	 * @return	JPanel for displaying certificates in form of table
	 *
	 */
	private JPanel buildCertPanel()
	{

		JPanel p = new BackgroundPanel();
		p.setLayout(new BorderLayout());

		// The model and table come from the context, so this panel shares them with the other
		// views rather than owning them.
		tableModel = context.getTabPanel();
		
		table = context.getRowSelector();

		JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setUpdateTableInRealTime(true);
		// Header clicks sort through the same shared model.
		tableHeader.addMouseListener(new TableSortListener(table, tableModel));
		
		table.requestFocusInWindow();
		
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
		// A preferred viewport of 485 x 230 pixels sizes the pane before any rows arrive.
		table.setPreferredScrollableViewportSize(new Dimension(485, 230));
		scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
		p.add(scrollPane, BorderLayout.CENTER);
		// Hidden at first; setTableData shows it only for types 2, 3 and 4.
		scrollPane.setVisible(false);
		scrollPane.getViewport().setBackground(certTabbedPane.getBackgroundColor());
		scrollPane.getViewport().setOpaque(true);
		return p;
	}

	/**
	 * Selects the certificate tab and saves the index of the
	 * current certificate store
	 * 
	 * @param i		index of a certificate store
	 */
	public void setSavedIndex(int i)
	{
		// The certificate tab is shown before the index is stored.
		// CertTableModel.showCertificateDetails uses this index to key detail windows per store.
		tabbedPane.setSelectedIndex(0);
		tabbedPane.setSelectedComponent(tabbedPane.getComponentAt(0));	
		this.savedIndex = i;
	}

	/**
	 * Returns the last marked index
	 * 
	 * @return savedIndex	index of a certificate store
	 */
	public int getSavedIndex()
	{
		return savedIndex;
	}
	
	/** 
	 * Set a store node for the selected entry 
	 */
	public void setSelectedEntry(CertStoreNode entry)
	{
		selectedEntry = entry;
	}
	
	/** 
	 * Returns store node associated with the selected entry 
	 */
	public CertStoreNode getSelectedEntry()
	{
		return selectedEntry;
	}
	
	/** 
	 * Updates table model and displays data according to the passed data type:
	 * for the types 2, 3 and 4 the data is shown in the table and the first
	 * row is selected, for any other type the table is hidden.
	 * 
	 * @param itemData - array of table data, to be displayed if valid
	 * @param type - indicates the type of selected item 
	 * 
	 * @see CertTableModel#setItems(Vector)
	 */
	public void setTableData(Vector<Object[]> itemData, int type)
	{
		
		switch (type)
		{
			case 2:
			case 3:
			case 4:
			{
				// setItems fires a data change, which clears the JTable selection, so a row is
				// selected again right after.
				tableModel.setItems(itemData);
				
				// select a row in the table if there is something to select    
				((CertTable) table).onSelect(0);
				scrollPane.setVisible(true);
			}
			break;
			default:
			{
				// no data to display
				scrollPane.setVisible(false);
				break;	
			}
		}
	}
}
