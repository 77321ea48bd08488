package com.fenvibex.cert.manager;

import java.util.Vector;

import com.fenvibex.cert.crl.CrlPanel;
import com.fenvibex.cert.crl.CrlTable;
import com.fenvibex.cert.crl.CrlTableModel;
import com.fenvibex.cert.crl.CrlViewContext;
import com.fenvibex.cert.ctl.CtlContext;
import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.cert.form.VerifyFrame;
import com.fenvibex.crl2.CrlDialog;
import com.fenvibex.crl2.SessionContext;
import com.fenvibex.gui.jni.data.CertificateExporter;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.cert.ValidationList;

/**
 * Holds the parts of the certificate manager window and hands them to each other: the texts, the
 * UI helper, the kernel connection, the menu bar, the navigation tree, the certificate, CRL and
 * CTL tabs, and the certificates and CRLs last read from the kernel. Each part is made on first
 * use.
 */
public class AdminContext
{
	/** joins the search keys of several certificates or CRLs in one request */
	public static final String SEPARATOR = ";";
	/** the list type of the certificate table (CertTable.getType) */
	public static final String TITLE = "certificates";
	public static final String CERTIFICATE_KIND = TITLE;
	public static final String CRLS_TYPE = "crls";
	public static final String CTLS_TYPE = "ctls";

	private CertificateManager frame = null;
	private LanguageManager language = null;
	private UiSettings resources = null;
	private NativeCommitter committer = null;
	private CertificateActions actions = null;
	private CertificateMenuBar menuBar = null;
	private NavigationSplitPane navigationPane = null;
	private MainTabs mainTabs = null;
	private InfoPanel infoPanel = null;
	private CertTableModel certTableModel = null;
	private CertTable certTable = null;
	private CertificateTreeSelectionListener treeHandler = null;
	private TabChangeListener tabListener = null;
	private CrlViewContext crlView = null;
	private CtlContext ctlContext = null;
	private SessionContext crlSession = null;
	private CertificateStore attributes = new CertificateStore();
	private CrlList crlList = new CrlList();
	private VerifyFrame certForms = null;

	public AdminContext(CertificateManager frame)
	{
		this.frame = frame;
		language = LanguageManager.getInstance();
		resources = UiSettings.getInstance();
		committer = new NativeCommitter();
	}

	public CertificateManager getFrame() { return frame; }

	public LanguageManager getLanguage() { return language; }
	public LanguageManager getLanguageManager() { return language; }
	public LanguageManager getStrings() { return language; }
	public LanguageManager getTextResources() { return language; }

	public UiSettings getResources() { return resources; }
	public UiSettings getUiHelper() { return resources; }
	public UiSettings getImageLoader() { return resources; }
	public UiSettings getUiResources() { return resources; }

	public NativeCommitter getCommitter() { return committer; }
	public NativeCommitter getNativeCommitter() { return committer; }

	/**
	 * The kernel session of the manager; the CRL dialogs send their requests in it too.
	 */
	public void setSessionId(String session)
	{
		getCrlSession().setSessionId(session);
	}

	public synchronized CertificateActions getActions()
	{
		if (null == actions) {
			actions = new CertificateActions(this);
			actions.setParentWindow(frame);
		}
		return actions;
	}
	public CertificateActions getCertificateActions() { return getActions(); }

	public void registerMenuBar(CertificateMenuBar bar) { menuBar = bar; }
	public CertificateMenuBar getMenuBar() { return menuBar; }
	public CertificateMenuBar getCertificateMenuBar() { return menuBar; }
	public CertificateMenuBar getTable() { return menuBar; }

	public synchronized NavigationSplitPane getNavigationPane()
	{
		if (null == navigationPane) {
			navigationPane = new NavigationSplitPane(this);
		}
		return navigationPane;
	}
	public NavigationSplitPane getNavigationSplitPane() { return getNavigationPane(); }

	public synchronized MainTabs getMainTabs()
	{
		if (null == mainTabs) {
			mainTabs = new MainTabs(this);
		}
		return mainTabs;
	}
	public MainTabs getRefresher() { return getMainTabs(); }

	public synchronized InfoPanel getInfoPanel()
	{
		if (null == infoPanel) {
			infoPanel = new InfoPanel(this);
		}
		return infoPanel;
	}
	public InfoPanel getCertPanel() { return getInfoPanel(); }
	public InfoPanel getStatusBar() { return getInfoPanel(); }

	public synchronized CertTableModel getCertTableModel()
	{
		if (null == certTableModel) {
			certTableModel = new CertTableModel(this);
		}
		return certTableModel;
	}
	public CertTableModel getTableModel() { return getCertTableModel(); }
	public CertTableModel getModel() { return getCertTableModel(); }
	public CertTableModel getTabPanel() { return getCertTableModel(); }

	public synchronized CertTable getCertTable()
	{
		if (null == certTable) {
			certTable = new CertTable(this);
		}
		return certTable;
	}

	public synchronized CertificateTreeSelectionListener getTreeHandler()
	{
		if (null == treeHandler) {
			treeHandler = new CertificateTreeSelectionListener(this);
		}
		return treeHandler;
	}
	public CertificateTreeSelectionListener getSelectionHandler() { return getTreeHandler(); }

	public synchronized TabChangeListener getTabListener()
	{
		if (null == tabListener) {
			tabListener = new TabChangeListener(this);
		}
		return tabListener;
	}
	public TabChangeListener getPanelSelection() { return getTabListener(); }

	private synchronized CrlViewContext getCrlView()
	{
		if (null == crlView) {
			crlView = new CrlViewContext(this);
		}
		return crlView;
	}
	public CrlPanel getCrlPanel() { return getCrlView().getPanel(); }
	public CrlPanel getCrlListPanel() { return getCrlPanel(); }
	public CrlTable getCrlTable() { return getCrlView().getTable(); }
	public CrlTableModel getCrlTableModel() { return getCrlView().getTableModel(); }

	public synchronized CtlContext getCertPanelSource()
	{
		if (null == ctlContext) {
			ctlContext = new CtlContext(this);
		}
		return ctlContext;
	}

	public TrustStatusRenderer createRenderer() { return new TrustStatusRenderer(language); }

	public CertificateStore getAttributes() { return attributes; }
	public CertificateStore getAttributeTree() { return attributes; }
	public void setAttributes(CertificateStore store) { attributes = store; }

	/**
	 * Hands the rows of the certificates last read to the sections of the tree (2 end users, 3
	 * CAs, 4 roots) and shows the rows of the section selected.
	 */
	public AdminContext getCertificateIndex() { return this; }
	public synchronized void rebuild()
	{
		getNavigationPane().refreshTree();
		CertStoreNode section = getMainTabs().getCurrentEntry();
		if (null != section) {
			getCertTableModel().setRootEntry(section);
		}
	}

	/**
	 * A details window of the certificate form for the certificate with the name, over the list
	 * (CertTableModel.showCertificateDetails).
	 */
	public CertDetailWindow lookupCert(String name, ValidationList list)
	{
		if (null == certForms) {
			certForms = new VerifyFrame();
		}
		return certForms.createDetailWindow(name, list);
	}

	public CrlList getCrlList() { return crlList; }
	public void setCrlList(CrlList list) { crlList = list; }
	public CrlList getTrustService() { return crlList; }

	private synchronized SessionContext getCrlSession()
	{
		if (null == crlSession) {
			crlSession = new SessionContext();
		}
		return crlSession;
	}

	/**
	 * The dialog that shows the CRL with the search key out of the list.
	 */
	public CrlDialog createCrlDialog(String searchKey, CrlList list)
	{
		return getCrlSession().createDialog(searchKey, list);
	}

	/**
	 * The search keys of the CRLs selected in the CRL table, joined with SEPARATOR; null if none.
	 */
	public String getSelectedCrlKeys()
	{
		CrlTableModel model = getCrlTableModel();
		int[] rows = model.getSelectedRows();
		String keys = null;
		if (null != rows) {
			for (int i = 0; i < rows.length; i++) {
				String key = model.getDetailAt(rows[i]);
				if (null != key) {
					keys = (null == keys) ? key : keys + SEPARATOR + key;
				}
			}
		}
		return keys;
	}

	/**
	 * The count of the kernel's answer (the number between "=" and "/", e.g. <TOTAL=2/>, as the
	 * certificate exporter reads it); -1 where it has none.
	 */
	public int parseTotal(String response)
	{
		return null == response ? -1 : new CertificateExporter(resources, language).parseResultCount(response);
	}

	/** The menu bar has switched the language; the tree and tabs follow it. */
	public void setLanguage(String language)
	{
		log(getClass().getSimpleName(), "setLanguage", language);
		getNavigationPane().refresh();
		getMainTabs().refreshTitles();
	}

	public void log(String className, String method, String message)
	{
		Log.debug(className + "." + method + ": " + message);
	}

	public void logTrace(String className, String method, String message)
	{
		Log.trace(className + "." + method + ": " + message);
	}

	/** Closes the CRL dialogs' hidden owner and drops the data read. */
	public void shutdown()
	{
		if (null != crlSession) {
			crlSession.release();
		}
		attributes = new CertificateStore();
		crlList = new CrlList();
	}
}
