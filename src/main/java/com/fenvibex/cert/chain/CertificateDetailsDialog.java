/*
 * A modal Swing dialog that shows one certificate in three tabs (general, details, path) above a
 * row of export, details and close buttons. Each constructor hands its chain to buildDetails,
 * which takes look-and-feel helpers and localized strings from the host frame, builds the buttons
 * and then the tabs. setCertificate then pushes one certificate into all three tabs. Tab switches
 * are recorded in selectedTab, and that index decides which certificate is exported and whether
 * the details button is enabled. Export runs on a separate thread through ExportTask and is
 * watched by an ExportMonitor thread, with the dialog disabled while it starts.
 */
package com.fenvibex.cert.chain;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.jni.data.CertificateExporter;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CertificateDetailsDialog extends BaseDialog implements ActionListener, ChangeListener {

	/** The logger for this class */
	private static final Logger logger = Logger.getLogger(CertificateDetailsDialog.class.getName());
	// The string resources
	private LanguageManager resources = null;

	/**
	 * Supplies the look-and-feel setup, platform checks, background colour and fonts; it is read
	 * from host.getImageLoader() in buildDetails and is null before that.
	 */
	private SwingUiHelper options = null;

	/**
	 * Last value passed to setCertificate; it is exported from the general and details tabs, and
	 * from the path tab when no fallback is set.
	 */
	private Certificate2 certificate = null;

	/** The details tab window */
	private DetailsTab detailsTab = null;
	/**
	 * The three tab panels are assigned in addTabs, and most methods below use them without a null
	 * check.
	 */
	private CertificateDetailPanel generalTab = null;
	private CertPathTab pathTab = null;

	/**
	 * The owning frame provides the helpers, the strings and the status whose payload feeds the
	 * export.
	 */
	private VerificationFrame host = null;

	// used to export for a fallback certificate
	private Certificate2 fallbackCertificate = null;

	/**
	 * Tab indices are fixed by addTabs: 0 general, 1 details, 2 path, matching the order of
	 * tabIds.
	 */
	private JTabbedPane tabs = null;

	// The export button
	private JButton exportButton = null;

	// The close button
	private JButton closeButton = null;

	// The details button
	private JButton detailsButton = null;

	/**
	 * A non-null key enables the export button at the end of buildDetails; the key is also handed
	 * to CertPathTab.
	 */
	private String searchKey = null;

	// actions
	private String closeCommand = "close";
	/**
	 * The command strings are set on the buttons in createButtonPanel and matched again in
	 * actionPerformed.
	 */
	private String detailsCommand = "dsp";
	private String exportCommand = "export";

	/**
	 * Resource keys kept in tab order, so that refreshLabels can look up each tab's title again by
	 * index.
	 */
	private Vector<String> tabIds = null;

	// enables disables the detail button
	private boolean detailsEnabled = true;

	/**
	 * Used as both the size and the minimum size, and the dialog is later made non-resizable, so
	 * this is its fixed size.
	 */
	private int dialogWidth = 400;
	private int dialogHeight = 420;

	// selected tab 0 - general, 1 - details 2- path.
	private int selectedTab = 0;

	protected CertificateDetailsDialog(String searchkey, CertificateChain chain, VerificationFrame parent,
			JDialog popup) {
		// Sets the JDialog owner first, then switches the dialog to modal before the content is
		// built.
		super(popup);
		setModal(true);
		host = parent;
		setSearchKey(searchkey);
		buildDetails(chain);
	}
	
	protected CertificateDetailsDialog(String searchkey, CertificateChain chain, VerificationFrame parent,
			JFrame popup) {
		// Here the JFrame owner is given modal=true directly; setModal repeats it.
		super(popup, true);
		setModal(true);
		host = parent;
		setSearchKey(searchkey);
		buildDetails(chain);
	}

	public synchronized void buildDetails(CertificateChain chain) {
		if (Log.isDebugEnabled())
			Log.debug("Running builDetails . . .search key = " + getSearchKey());
		ClassLoaderProxy.setupCL();
		// options and resources must be set before createButtonPanel and addTabs, because both
		// read them.
		options = host.getImageLoader();
		resources = host.getStrings();

		options.initLookAndFeel();

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Dimension size = new Dimension(dialogWidth, dialogHeight);
		setSize(size);
		setMinimumSize(size);
		setFocusable(true);
		setFocusableWindowState(true);
		setTitle(resources.getText("ID_TXT_OLSC") + " - " + resources.getText("ID_TXT_CERT_DETAILS"));

		// Construct the views
		setLayout(new BorderLayout());
		tabIds = new Vector<String>();

		tabs = new JTabbedPane();

		if (Log.isDebugEnabled())
			Log.debug("going to create buttons panel . . . ");
		// The buttons are created before the tabs, so detailsButton and exportButton already exist
		// when tab changes or the export toggle below reach them.
		JPanel p = createButtonPanel();

		// A failure while building the tabs is only logged; the dialog is still assembled,
		// possibly with fewer tabs.
		try {
			if (Log.isDebugEnabled())
				Log.debug("going to create details view . . . ");
			addTabs(chain);
		} catch (Exception e) {
			Log.error(e.toString(), e);
		}

		if (Log.isDebugEnabled())
			Log.debug("going to create GUI . . . ");

		JPanel up_panel = new JPanel();
		up_panel.setLayout(new BorderLayout());
		up_panel.add(tabs, BorderLayout.CENTER);
		up_panel.add(p, BorderLayout.SOUTH);
		// just to get some spacing
		up_panel.setBorder(new EmptyBorder(3, 3, 3, 3));

		add(up_panel, BorderLayout.CENTER);
		Log.debug(" details GUI completed . . . ");
		tabs.addHierarchyListener(new TabHierarchyListener(this));

		// Closing goes through WindowCloseListener instead of the default window behaviour.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		WindowCloseListener wcl = new WindowCloseListener(this);
		// close window
		if (Log.isDebugEnabled())
			Log.debug("going to add window listener . . . ");
		addWindowListener(wcl);

		if (Log.isDebugEnabled())
			Log.debug("going to addComponentListener . . . ");
		setResizable(false);
		setAlwaysOnTop(true);
		// Export is offered only when a search key was supplied.
		if (null != getSearchKey()) {
			setExportEnabled(true);
		} else {
			setExportEnabled(false);
		}
		if (Log.isDebugEnabled())
			Log.debug("complete . . . ");
	}

	/**
	 * If no tab is selected (index -1), the first tab is chosen; focus is then moved by
	 * updateFocus, and any exception is logged rather than thrown.
	 */
	public void ensureTabSelected() {
		Log.debug("processing, display certificate details ...");
		try {
			int sel_tab = tabs.getSelectedIndex();
			Log.debug("processing, selected index ..." + sel_tab);
			if (-1 == sel_tab) {
				// select the first tab
				tabs.setSelectedIndex(0);

			}
			// set focus on selected tab
			updateFocus();
		} catch (Exception e) {
			Log.error(e.toString(), e);
		}
	}

	public void updateFocus() {
		int sel_tab = tabs.getSelectedIndex();
		// set focus on selected tab
		Log.debug("processing with set focus, selected tab=" + sel_tab);
		// Only index 1, the details tab, receives focus; every other index clears it. In that
		// branch a NullPointerException from a missing detailsTab is swallowed, but not in case 1.
		switch (sel_tab) {
		case 1:
			Log.debug("1. sets focus");
			detailsTab.setFocused(true);
			break;
		default:
			Log.debug("default...");
			try {
				Log.debug("default,  focus to false...");
				detailsTab.setFocused(false);
			} catch (NullPointerException npe) {
				Log.debug("default, " + npe.toString());
			}
		}
	}

	public void setSearchKey(String key) {
		searchKey = key;
	}

	public String getSearchKey() {
		return searchKey;
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector<String> getTabIds() {
		return (tabIds);
	}

	public void setFallbackCertificate(Certificate2 pcert) {
		fallbackCertificate = pcert;
	}

	public Certificate2 getFallbackCertificate() {
		return (fallbackCertificate);
	}

	public synchronized boolean addTabs(CertificateChain chain) {
		// The tab background colour is changed only on Windows.
		if (true == options.isWindows())
			tabs.setBackground(options.getBackgroundColor());

		// These keys must be added in the same order as the addTab calls below, or refreshLabels
		// will put the wrong titles on the tabs.
		tabIds.addElement("ID_TXT_GENERAL");
		tabIds.addElement("ID_TXT_DETAILS");
		tabIds.addElement("ID_TXT_CERT_PATH");

		/** the general tab * */
		generalTab = new CertificateDetailPanel(host);
		String gen_title = resources.getText("ID_TXT_GENERAL");

		/** get the details of the certificate * */
		detailsTab = new DetailsTab(host);
		String det_title = resources.getText("ID_TXT_DETAILS");

		/** get the certificate path of the certificate * */
		pathTab = new CertPathTab(getSearchKey(), chain, host, this);
		String path_title = resources.getText("ID_TXT_CERT_PATH");
		
		// define tabs
		tabs.addTab(gen_title, generalTab);
		tabs.addTab(det_title, detailsTab);
		tabs.addTab(path_title, pathTab);

		// Scroll layout keeps all tabs on one row inside the fixed-width dialog.
		tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// The listener is registered after the tabs are added, so the change made by the first
		// addTab does not reach stateChanged; selectedTab keeps its initial 0, which matches the
		// general tab.
		tabs.addChangeListener(this);
		return true;
	}

	public void toggleView(boolean enable) {
		if (Log.isDebugEnabled())
			Log.debug("toggeling view to: " + enable);
		// Showing the dialog first blocks the calling thread for 150 ms; hiding it happens at
		// once.
		if (true == enable) {
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				if (Log.isDebugEnabled())
					Log.error(e.getMessage(), e);
			}
			setVisible(true);
			setAlwaysOnTop(true);
		} else {
			setVisible(false);
		}
		Log.debug("danach toggeling view to: " + enable);
	}

	/**
	 * The title depends on whether the certificate is an attribute certificate, but cert is
	 * dereferenced below in any case, so a non-null argument is required.
	 */
	public synchronized void setCertificate(Certificate2 cert) {
		if (Log.isDebugEnabled()) {
			Log.debug("sets CertificateDetails " + cert);
		}
		if (null != cert) {
			if (true == cert.isAttributeCertificate()) {
				setTitle(resources.getText("ID_TXT_OLSC") + " - "
						+ resources.getText("ID_TXT_ATTRCERT_DETAILS"));
			} else {
				setTitle(resources.getText("ID_TXT_OLSC") + " - "
						+ resources.getText("ID_TXT_CERT_DETAILS"));
			}
		}
		certificate = cert;
		certificate.setResources(resources);
		cert.setResources(resources);

		// update general tab
		if (Log.isDebugEnabled())
			Log.debug("sets CertificateDetails in general tab");
		// The same certificate is pushed into each tab, in the order general, details, path.
		generalTab.setCertificate(cert);

		// update details tab
		if (Log.isDebugEnabled())
			Log.debug("sets CertificateDetails in details tab");
		detailsTab.setCertificate(cert);

		// update certificate path tab
		if (Log.isDebugEnabled())
			Log.debug("sets CertificateDetails in path tab ");
		pathTab.setCertificate(cert);
	}

	public synchronized Certificate2 getCertificate() {
		return (certificate);
	}

	/**
	 * Action performed.
	 * 
	 * @param event
	 *            the event
	 */
	public void actionPerformed(ActionEvent event) {
		// Dispatch is by action command string, so the three buttons share this listener.
		String cmd = event.getActionCommand();
		if (logger.isLoggable(Level.FINEST)) {
			logger.finest("action cmd: " + cmd);
		}
		if (cmd.equals(closeCommand)) {
			Log.debug("called close...");
			close();
		} else if (cmd.equals(detailsCommand)) {
			// The details button only forwards to the path tab, and does nothing when that tab was
			// never built.
			if (null == pathTab)
				return;
			pathTab.showDetails();
		} else if (cmd.equals(exportCommand)) {

			// export
			Certificate2 cToExport = null;

			// On the path tab (index 2) the fallback certificate wins. Example: selectedTab 2 with
			// no fallback set exports getCertificate(); on tab 0 the fallback is ignored.
			int cur_tab_sel = getSelectedTab();
			if (2 == cur_tab_sel) {
				cToExport = getFallbackCertificate();
				if (null == cToExport) {
					cToExport = getCertificate();
				}
			} else {
				cToExport = getCertificate();
			}

			if (null != cToExport)
				startExport(cToExport);
		}
	}

	/**
	 * The proposed name comes from the certificate's XML file name, or else its base name plus
	 * ".cer". It is then sanitized and offered in a save dialog, and a null choice stops the
	 * export. The exporter receives the status payload and the certificate id, and a failed export
	 * is only logged.
	 */
	public void exportCertificate(Certificate2 cert) {
		String file = null;
		String sCA = null;
		// file name has to be proposed
		// try filename from xml
		String default_file_name = cert.getFileName();
		Log.debug(" certificate file name from xml >" + default_file_name + "<");
		if (null == default_file_name) {
			default_file_name = cert.getBaseName() + ".cer";
		}
		Log.debug("going to export certificate with name >" + default_file_name + "<");
		default_file_name = sanitizeFileName(default_file_name);
		PathRequest pr = host.getStatus();
		Log.debug("checked certificate name >" + default_file_name + "<");
		file = chooseExportFile(default_file_name);
		if (null == file) {
			return;
		} else {
			Log.debug("the certificate's file name to export >" + file + "<");
		}
		CertificateExporter exporter = new CertificateExporter(options, resources);

		sCA = cert.getId();
		if (false == exporter.exportCertificate(pr.getPayload(), sCA, file, 1)) {
			Log.error("export certificates failed!");
		} else {
			Log.debug("export certificates completed successfully.");
		}
	}

	/**
	 * Each character in the set below is replaced by '_', keeping the length. Example: "a/b:c.cer"
	 * becomes "a_b_c.cer". A non-null name is required.
	 */
	private String sanitizeFileName(String s) {
		StringBuffer b = new StringBuffer(s);
		char[] inv = { '\\', '/', '*', '?', '<', '>', '|', ':', '"' };

		for (int i = 0; i < b.length(); ++i) {
			char c = b.charAt(i);
			for (int j = 0; j < inv.length; ++j) {
				if (c == inv[j]) {
					b.setCharAt(i, '_');
					break;
				}
			}
		}
		return new String(b);
	}

	public void reloadPathTab() {
		if (null != pathTab)
			pathTab.reload();
	}

	/**
	 * Unlike reloadPathTab, this needs pathTab to exist.
	 */
	public void resetPathTab() {
		pathTab.reset();
	}

	public void stateChanged(ChangeEvent e) {
		// Records the new index before updateDetailsButton, which reads it back through
		// getSelectedTab.
		int sel_tab = ((JTabbedPane) e.getSource()).getSelectedIndex();
		setSelectedTab(sel_tab);
		boolean isAttribute = false;
		// First resets the button to disabled for any tab; only the path tab can turn it back on,
		// and only when that tab reports available details.
		updateDetailsButton(isAttribute);
		if (Log.isDebugEnabled())
			Log.debug("Selected tab index=" + sel_tab);
		// some more checks
		if (2 == sel_tab) {
			// check path
			if (null != pathTab) {
				if (true == pathTab.isDetailsAvailable()) {
					isAttribute = true;
					updateDetailsButton(isAttribute);
				}
			}
		} else {
			updateDetailsButton(isAttribute);
		}
		// Fixes up selection and focus after every change, so that the details tab's focus flag
		// follows the visible tab.
		ensureTabSelected();
	}

	// remember the current selected tab
	public void setSelectedTab(int n) {
		// stateChanged calls this on every tab switch, and actionPerformed reads the value back to
		// choose which certificate to export.
		Log.debug("sets selected tab index=" + n);

		selectedTab = n;
	}

	public int getSelectedTab() {
		return (selectedTab);
	}

	/**
	 * The button is enabled only if all three hold: the selected tab is 2, enable is true and
	 * detailsEnabled is true. The call is ignored before createButtonPanel has created the button.
	 */
	public void updateDetailsButton(boolean enable) {
		if (Log.isDebugEnabled())
			Log.debug(" Certificate details. enable detailas button - " + enable);

		if (null == detailsButton)
			return;

		// enable only on the path tab
		int sel_tab = getSelectedTab();

		if (2 == sel_tab) {
			if (true == enable && true == getDetailsEnabled()) {
				if (Log.isDebugEnabled())
					Log.debug("enable details button ... ");
				detailsButton.setEnabled(true);
			} else {
				detailsButton.setEnabled(false);
			}
		} else {
			if (Log.isDebugEnabled())
				Log.debug("disable details button ... ");
			detailsButton.setEnabled(false);
		}
	}

	/**
	 * Sets the details enabled.
	 * 
	 * @param enabled
	 *            the new details enabled
	 */
	public void setDetailsEnabled(boolean enabled) {
		detailsEnabled = enabled;
	}

	public synchronized boolean getDetailsEnabled() {
		return (detailsEnabled);
	}

	/**
	 * Sets the export enabled.
	 * 
	 * @param state
	 *            the new export enabled
	 */
	public void setExportEnabled(boolean state) {
		// Enables or disables the export button
		exportButton.setEnabled(state);
	}

	/**
	 * Creates the button panel.
	 * 
	 * @return the j panel
	 */
	public JPanel createButtonPanel() {
		// Buttons are laid out right-aligned through leading glue: export, details, close, with
		// 10-pixel struts between them.
		JPanel panel = new JPanel();

		// Details button
		detailsButton = new JButton(resources.getText("ID_TXT_DETAILS"));
		detailsButton.setActionCommand(detailsCommand);
		detailsButton.addActionListener(this);

		// Close button
		closeButton = new JButton(resources.getText("ID_TXT_CLOSE"));
		closeButton.setActionCommand(closeCommand);
		closeButton.addActionListener(this);

		// Export button
		exportButton = new JButton(resources.getText("ID_TXT_CERT_EXPORT"));
		exportButton.setActionCommand(exportCommand);
		exportButton.addActionListener(this);

		// Only the export button gets the default font, and only on Linux.
		if (true == options.isLinux()) {
			exportButton.setFont(options.createDefaultFont());
		}
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(Box.createHorizontalGlue());
		panel.add(exportButton);
		panel.add(Box.createHorizontalStrut(10));
		panel.add(detailsButton);
		panel.add(Box.createHorizontalStrut(10));
		panel.add(closeButton);

		// Some border
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// selectedTab is still 0 here, so the details button starts disabled.
		updateDetailsButton(false);
		return (panel);
	}

	public void refreshLabels() {

		// Re-reads all localized text, for use when the active language changes; the title follows
		// the same attribute-certificate rule as setCertificate.
		if (null != certificate && true == certificate.isAttributeCertificate()) {
			setTitle(resources.getText("ID_TXT_OLSC") + " - "
					+ resources.getText("ID_TXT_ATTRCERT_DETAILS"));
		} else {
			setTitle(resources.getText("ID_TXT_OLSC") + " - "
					+ resources.getText("ID_TXT_CERT_DETAILS"));
		}
		exportButton.setText(resources.getText("ID_TXT_CERT_EXPORT"));
		closeButton.setText(resources.getText("ID_TXT_CLOSE"));
		detailsButton.setText(resources.getText("ID_TXT_DETAILS"));

		detailsTab.refreshLabels();
		pathTab.refreshLabels();

		Vector ids = getTabIds();
		// Assumes tabIds holds at least as many keys as there are tabs, since titles are looked up
		// by index.
		int tabs_c = tabs.getTabCount();
		for (int i = 0; i < tabs_c; i++) {
			tabs.setTitleAt(i, resources.getText((String) ids.elementAt(i)));
		}
		generalTab.reloadAll();
	}

	/**
	 * The filter accepts cer, der and ctl files. A chosen path without one of those suffixes gets
	 * ".cer" appended: "root" becomes "root.cer" and "root.der" is left as it is. The check is
	 * case-sensitive, so "root.CER" becomes "root.CER.cer". A null path is returned unchanged.
	 */
	public String chooseExportFile(String fName) {
		FileDialogs chooser = new FileDialogs(resources, options);
		FileFilter filter = new FileFilter("cer", resources
				.getText("ID_TXT_CERT_FILES"));
		filter.addExtension("der");
		filter.addExtension("ctl");
		String path = chooser.showSaveDialogWithName(filter, resources.getText("ID_TXT_EXPORT"), fName);
		if (path != null && (!path.endsWith(".cer")) && (!path.endsWith(".der")) && (!path.endsWith(".ctl"))) {
			path += ".cer";
		}
		return (path);
	}

	/**
	 * The export button and the whole dialog are disabled before the worker starts. The thread is
	 * non-daemon, so the JVM does not exit mid-export, and a monitor thread is started right after
	 * to watch it.
	 */
	public synchronized void startExport(Certificate2 c) {
		ExportTask runnable = null;
		Thread main = null;
		setExportEnabled(false);
		setEnabled(false);
		runnable = new ExportTask(this, this, c);
		main = new Thread(runnable);
		main.setDaemon(false);
		main.start();
		// Moniteur
		monitorThread(main);

	}

	public void monitorThread(Thread thread) {
		new ExportMonitor(this, this, thread).start();
	}

	/**
	 * The details tab is cleaned up and the path tab reset before the window is disposed.
	 */
	public void disposeDialog() {
		Log.debug("processing ...");
		detailsTab.cleanup();
		resetPathTab();
		this.dispose();
		Log.debug("complete ...");
	}
	
	/**
	 * Disposes this dialog's own resources first, then runs the base dialog's close logic.
	 */
	@Override
	public void close() {
		Log.debug("processing ...");
		disposeDialog();
		super.close();
	}
}
