/*
 * Shows a certificate revocation list in a dialog with two tabs, one for the list's detail rows
 * and one for its revoked entries, plus a bar for paging through long lists in windows of pageSize
 * entries. setCrlInfo fills the general tab and fills the entries tab only for small lists.
 * queryEntries decides whether the entries already held are enough or must be requested, and
 * fetchEntries sends an XML request through NativeCommandBuilder and OLSC_NativeData, parses the
 * reply into xmlSchema, rebuilds rows from crlInfo and moves the from/to indicators. The
 * navigation buttons go through actionPerformed to computeIndexRange and then fetchEntries, all
 * sharing the half-open window fromIndex/toIndex. Export runs on its own thread while the dialog
 * is disabled, and an ExportWatcher is handed that thread.
 */
package com.fenvibex.crl2;

import com.fenvibex.gui.jni.data.CertificateExporter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconButton;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.xml.attribute.CertificateDetails;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.NumberFormatter;

// ----------------------------------------
// class CrlDialog
// ----------------------------------------

/**
 * certificate revocation list, CRL, dialog <br>
 * shows the parsed and the extracted content of a given control list.
 */
public class CrlDialog extends BaseDialog implements ActionListener,
		FocusListener, KeyListener, PropertyChangeListener, DocumentListener {
	/**
	 * Tab 0; setCrlInfo gives it the detail rows built from crlInfo.
	 */
	private GeneralPanel generalPanel = null;

	/**
	 * Tab 1; every entry display goes through showEntries, which hands the rows to this panel.
	 */
	private EntriesPanel entriesPanel = null;

	/** the crl details info */
	private CertificateDetails crlInfo = null;

	/**
	 * Source of every visible text; refreshLabels reads the texts again after a language change.
	 */
	private LanguageManager translator = null;

	private SwingUiHelper uiManager = null;

	private SessionContext session = null;

	/** the xml structure the fetched entries are parsed into */
	private CrlList xmlSchema = null;

	// tabs, buttons ...
	private JTabbedPane tabbedPane = null;
	/**
	 * Action commands; close and export are matched exactly in actionPerformed, the four
	 * navigation commands ignoring case.
	 */
	private String closeCommand = "close";

	/**
	 * Name of the CRL sent with each entries request; when it is null at setCrlInfo it is replaced
	 * by the list's subject and export is switched off.
	 */
	private String searchKey = null;

	private JLabel entriesLabel = null;

	private JLabel totalLabel = null;

	/**
	 * Start index typed by the user; changes to its "value" property run onIndexEdited.
	 */
	private JFormattedTextField indexField = null;

	private JButton closeButton = null;

	/**
	 * Shows the end of the current window, the exclusive upper bound next to indexField.
	 */
	private JLabel toLabel = null;
	private JButton indexButton = null;
	private JButton firstButton = null;

	private JButton nextButton = null;
	private JButton previousButton = null;
	private JButton lastButton = null;

	private JButton exportButton = null;

	private String lastCommand = "last";

	private String nextCommand = "next";
	private String firstCommand = "first";

	private String previousCommand = "prev";
	private String exportCommand = "exportCRL";

	/**
	 * Built in createButtonPanel and hidden by the constructor until entries are known.
	 */
	private JPanel navigationPanel = null;

	// variables for display managing
	private int fromIndex = 0;
	/**
	 * Current window as [fromIndex, toIndex): with 120 entries, "first" gives 0 and 50, and "next"
	 * then starts at 50, so toIndex is never part of the window.
	 */
	private int toIndex = 0;

	/**
	 * Window length used by every navigation command and by onIndexEdited.
	 */
	private int pageSize = 50;
	/**
	 * Snapshot taken at the start of onIndexEdited; restorePreviousRange returns to it after a
	 * failed request, and both stay 0 until the field is first edited.
	 */
	private int savedFromIndex = 0;

	private int savedToIndex = 0;
	/**
	 * Set only by queryEntries from the parsed list size; computeIndexRange clamps against it, and
	 * 0 switches all navigation off.
	 */
	private int totalEntries = 0;

	/**
	 * Initial and minimum dialog size; pack() in the constructor may change the size, but the
	 * minimum stays.
	 */
	private int width = 500;
	private int height = 550;

	/**
	 * True while the list holds more entries than have been received; updateIndicator uses it to
	 * decide whether the field and buttons may be used.
	 */
	private boolean hasMoreEntries = true;
	/**
	 * Set by focusLost and not reset in this class; once true, removeUpdate stops logging the
	 * field's text.
	 */
	private boolean focusLost = false;

	// methods
	/**
	 * creates a certificate revocation list (CRL) dialog
	 * 
	 * @param frame
	 *            the parent frame, that brings up this dialog
	 * @param session
	 *            the application's session context itself
	 */
	protected CrlDialog(String searchKey, CrlList xmlSchema,
			SessionContext session, JFrame frame) {
		// session must not be null: the translator and UI helper taken from it below are used by
		// every builder the constructor calls.
		super(frame, true);

		this.session = session;
		this.translator = this.session.getTranslator();
		this.uiManager = this.session.getUiManager();
		this.xmlSchema = xmlSchema;

		// check the look & feel mode
		uiManager.initLookAndFeel();

		// save the crl's name
		this.setSearchKey(searchKey);

		// define a close operation
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// build the content ...
		// set frame size
		Dimension dim = new Dimension(width, height);
		setSize(dim);
		this.setMinimumSize(dim);
		setFocusable(true);
		setFocusableWindowState(true);

		updateTitle();

		setLayout(new BorderLayout());

		hasMoreEntries = false;
		// The tab pane must exist before createContentPanel, because createTabs adds both tabs to
		// it.
		tabbedPane = new JTabbedPane();
		this.add(createContentPanel(), BorderLayout.CENTER);
		// The navigation bar starts hidden whatever the list size.
		setNavigationVisible(false);

		tabbedPane.addHierarchyListener(new CrlHierarchyListener(this));

		// Overrides the DISPOSE setting made above, so the window closes only through a registered
		// listener, here WindowCloseListener, or through close().
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		final WindowCloseListener closeListener = new WindowCloseListener(this);

		if (Log.isDebugEnabled()) {
			Log.debug("going to add window listener . . . ");
		}

		addWindowListener(closeListener);

		// keep window always on top
		setAlwaysOnTop(true);

		// fit window to contents
		pack();

	}

	public void updateTitle() {
		this.setTitle(translator.getText("ID_TXT_CRL_TITLE"));
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getSearchKey() {
		return searchKey;
	}

	/**
	 * Stores the list details and fills the general tab, and the entries tab for small lists;
	 * exportButton must already exist, so this runs only after construction.
	 */
	public synchronized void setCrlInfo(CertificateDetails crlInfo) {
		this.crlInfo = crlInfo;

		// A dialog opened without a CRL name takes the subject as its key, and export is then not
		// offered.
		if (null == this.getSearchKey()) {
			this.setSearchKey(this.crlInfo.getSubject());
			exportButton.setEnabled(false);
		}

		// The detail rows go to the general tab whatever the list size.
		Vector rows = crlInfo.buildDetailRows();

		this.generalPanel.setEntries(rows);

		// the entries
		String entries = this.crlInfo.getCrlSize();
		// With no size at all, the entries tab is left as it was.
		if (null != entries) {
			int count = 0;
			try {
				count = Integer.parseInt(entries);
			} catch (NumberFormatException e) {
				Log.error(e.toString(), e);
			}
			// Lists of unknown size (-1) or with 1000 entries or more are not shown here;
			// queryEntries pages them. A non-numeric size counts as 0.
			if (count != -1 && count < 1000) {
				rows = this.crlInfo.buildEntryRows();

				if (null != rows && false == rows.isEmpty()) {
					showEntries(rows);
				}
			}
		}
	}

	/**
	 * Replaces the entries tab's rows; fetchEntries and queryEntries both end their display here.
	 */
	public synchronized void showEntries(Vector<Object> newRows) {
		entriesPanel.setEntries(newRows);
	}

	/**
	 * get the certificate details.
	 * 
	 * @return CertificateDetails , the object contains all details for an
	 *         particular certificate.
	 */
	public CertificateDetails getCrlInfo() {
		return crlInfo;
	}

	/**
	 * Builds the tabs and then the button panel; createButtonPanel creates indexField, toLabel and
	 * the buttons that later methods use without null checks.
	 */
	public JPanel createContentPanel() {
		JPanel panel = new JPanel();

		// the tabs
		createTabs();

		// buttons
		JPanel buttonPanel = createButtonPanel();

		// add the components ...
		panel.setLayout(new BorderLayout());
		panel.add(tabbedPane, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		panel.setBorder(new EmptyBorder(3, 3, 3, 3));

		return panel;
	}

	/**
	 * One TabChangeListener serves both tabs; the method always returns true.
	 */
	public synchronized boolean createTabs() {
		final TabChangeListener changeListener = new TabChangeListener(this);

		// details
		this.generalPanel = new GeneralPanel(translator, uiManager);

		String title = translator.getText("ID_TXT_GENERAL");
		this.entriesPanel = new EntriesPanel(translator, uiManager);

		String entriesTitle = translator.getText("ID_TXT_CRL_ENTRIES");

		// add the created panels
		this.tabbedPane.addTab(title, generalPanel);
		// The order general = 0, entries = 1 is what selectTab and refreshLabels assume.
		this.tabbedPane.addTab(entriesTitle, entriesPanel);

		// set the policy
		this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		// one main listener for all internal tabs, determine the right setting
		// for the focus
		this.tabbedPane.addChangeListener(changeListener);

		return true;
	}

	/**
	 * Applies focus rules for the tab now shown; any exception is logged, not passed on.
	 */
	public void refreshSelectedTab() {
		Log.debug("processing, display crl ...");

		int selectedIndex = 0;

		try {
			selectedIndex = tabbedPane.getSelectedIndex();

			Log.debug("processing, selected index ..." + selectedIndex);

			// With no tab selected, the first tab is selected instead of applying focus rules.
			if (selectedIndex == -1) {
				this.tabbedPane.setSelectedIndex(0);
			} else {
				selectTab(selectedIndex);
			}
		} catch (Exception e) {
			Log.error(e.toString(), e);
		}
	}

	/**
	 * Lets only the shown tab's panel take focus; any index other than 0 or 1 disables both.
	 */
	public void selectTab(int selectedIndex) {
		Log.debug("processing with set focus, selected tab=" + selectedIndex);

		switch (selectedIndex) {
		case 0:
			// the general tab gets the focus
			Log.debug("0. sets focus");

			// The other panel is disabled first, so both are never enabled at the same moment.
			this.entriesPanel.setFocusEnabled(false);
			this.generalPanel.setFocusEnabled(true);
			break;

		case 1:
			// the entries tab gets the focus
			Log.debug("1. sets focus");

			this.generalPanel.setFocusEnabled(false);
			this.entriesPanel.setFocusEnabled(true);
			break;

		default:
			// no tab gets the focus
			Log.debug("default...");
			// Panels may not exist yet when this runs, so a NullPointerException is only logged.
			try {
				Log.debug("default,  focus to false...");

				this.entriesPanel.setFocusEnabled(false);
				this.generalPanel.setFocusEnabled(false);

			} catch (NullPointerException e) {
				Log.debug("default, " + e.toString());
			}
		}
	}

	/**
	 * reads the crl entries if needed and show them on the corresponding tab
	 */
	public synchronized void queryEntries() {
		if (Log.isDebugEnabled()) {
			Log.debug("doEntriesQuery() ...");
		}

		// Nothing is known before setCrlInfo, so there is nothing to query.
		if (null == this.getCrlInfo()) {
			return;
		}

		// the entries
		String crlSizeAsText = this.crlInfo.getCrlSize();

		// The value getVersion returns is used here as the number of entries already received, and
		// is compared with the list size below.
		int enteredCount = this.crlInfo.getVersion();

		if (Log.isDebugEnabled()) {
			Log.debug("total entries = " + crlSizeAsText);
		}

		// The window end starts at the count already held, so a fully supplied list of 120 shows 0
		// to 120.
		setToIndex(enteredCount);

		int expectedCount = 0;
		Vector rows = null;

		if (null != crlSizeAsText) {
			// determine, if we must fetch the data
			try {
				// A non-numeric size is logged; expectedCount stays 0 and totalEntries keeps its
				// old value.
				expectedCount = Integer.parseInt(crlSizeAsText);
				this.totalEntries = expectedCount;
			} catch (NumberFormatException e) {
				Log.error(e.toString(), e);
			}

			// An empty list with rows not yet built shows an information message and returns
			// before the indicator is updated.
			if (expectedCount == 0 && false == crlInfo.isRowsBuilt()) {
				rows = this.crlInfo.buildEntryRows();

				String info = translator.getText("ID_TXT_CRL_ENTRIES_INFO");

				uiManager
						.showMessageWithTitle(info, 1,
								translator.getText("ID_TXT_CRL_TITLE"));

				return;
			}

			// Size -1 means the size is unknown; the current window is requested straight away.
			if (expectedCount == -1 && !crlInfo.isRowsBuilt()) {
				rows = fetchEntries();

				showEntries(rows);

			}

			// the list is already available
			else if (expectedCount == enteredCount) {
				// Example: size "120" with 120 entries held shows 120 as the total, the current
				// fromIndex (0 at first) and 120, and the buttons are then disabled.
				rows = this.crlInfo.buildEntryRows();

				setIndicatorValues(crlSizeAsText, String.valueOf(getFromIndex()),
						String.valueOf(getToIndex()));

				hasMoreEntries = false;
				showEntries(rows);
			}

			// data are available, but insufficient
			else if (expectedCount > enteredCount) {
				// collect the remaining ...
				rows = null;

				// Example: size "1200" with 50 held shows those 50 and the indicator 1200, 0, 50;
				// with none held, "first" gives 0..50 against totalEntries 1200 and that page is
				// fetched.
				hasMoreEntries = true;

				// Entries already delivered with the details are shown without a request.
				if (enteredCount != 0) {
					rows = this.crlInfo.buildEntryRows();

					setIndicatorValues(crlSizeAsText, String.valueOf(getFromIndex()),
							String.valueOf(getToIndex()));

					showEntries(rows);

				}
				else {
					// none supplied: the kernel is asked for the first page
					computeIndexRange(firstCommand);
					// Uses the window computeIndexRange has just set.
					rows = fetchEntries();

					showEntries(rows);
				}

			}

			// Any case not matched above, such as a size smaller than the count held, keeps the
			// earlier hasMoreEntries.
			updateIndicator(hasMoreEntries);
		} else {
			// Without a size the indicator shows zeros and navigation is switched off.
			setIndicatorValues("0", "0", "0");
			hasMoreEntries = false;
			updateIndicator(hasMoreEntries);
		}
	}

	/**
	 * Requests the window [fromIndex, toIndex) for searchKey, parses the reply into xmlSchema, and
	 * returns and shows the rows crlInfo yields afterwards.
	 */
	public synchronized Vector<Object> fetchEntries() {
		final String crl = this.getSearchKey();

		Vector rows = new Vector<Object>();

		// No details yet, so there is nothing to request or show.
		if (null == crlInfo) {
			return new Vector<Object>();
		}

		final String fetchFrom = String.valueOf(getFromIndex());
		final String fetchUntil = String.valueOf(getToIndex());

		if (null != crlInfo) {
			// These rows are shown and returned unchanged when there is no xmlSchema or the
			// request fails.
			rows = this.crlInfo.buildEntryRows();
		}

		// check, if we have a structure to parse into ...
		if (null == this.xmlSchema) {
			return rows;
		}

		if (Log.isDebugEnabled()) {
			Log.debug(" CrlEntries: sent request: sessionID    =  "
					+ session.getSessionId());

			Log.debug("                          crl-SearchKey = <" + crl + ">");
			Log.debug("                          indexFrom     =  " + fetchFrom);

			Log.debug("                          indexUntil    =  " + fetchUntil);
		}

		// The request carries the session id, the CRL key and both bounds as decimal strings.
		final String xmlRequest = NativeCommandBuilder.getInstance().getCrlEntries(
				session.getSessionId(), crl, fetchFrom, fetchUntil);

		// XML Command generated now, go on
		// 2. communicate with native part
		try {
			// Called on the thread that called fetchEntries; from a button click that is the Swing
			// event thread.
			final String responseDocument = OLSC_NativeData.getInstance().doCommit(
					xmlRequest);

			if (responseDocument != null) {
				// Log label, e.g. key "myCrl" with window 0..50 gives
				// "crlDetailsGetEntries_myCrl(0-50)".
				String command = crl + "(" + fetchFrom + "-" + fetchUntil + ")";
				command = "crlDetailsGetEntries_" + command;
				uiManager.logXmlData(responseDocument, command);
				// The failure marker is matched ignoring case; the window is kept as it is and the
				// old rows are shown again.
				if (responseDocument.equalsIgnoreCase("<FAILED/>")) {
					String info = translator.getText("ID_TXT_QUERY_ERROR") + " "
							+ translator.getText("ID_TXT_ERROR_ACTION_CANCEL");

					uiManager.showMessageWithTitle(info, 3,
							translator.getText("ID_TXT_CRL_TITLE"));

				} else if (responseDocument.length() == 0) {
					// An empty reply is treated as no data and reported with the same severity as
					// a failure.
					String info = translator.getText("ID_TXT_ERROR_NO_DATA");

					uiManager.showMessageWithTitle(info, 3,
							translator.getText("ID_TXT_CRL_TITLE"));

				} else {
					// process the document
					// call the parser to show results

					int expectedCount = 0;

					try {
						// The reply is parsed into xmlSchema, and crlInfo is read only after this
						// so the counts below come from the new reply.
						new XmlParser(6).parse(
								responseDocument, xmlSchema);

						// attention : we need the values from the parsed
						// document
						String crlSizeAsText = this.crlInfo.getCrlSize();

						// retrieve: the size of the supplied entries
						int enteredCount = crlInfo.getVersion();

						Log
								.debug("size of supplied entries = "
										+ enteredCount);

						// entries are additional ...
						rows = this.crlInfo.buildEntryRows();

						Log.debug("size of details entries = " + rows.size());

						// A reply with no entries moves the window back to 0..0.
						if (enteredCount == 0) {
							setFromIndex(0);
						}

						// Example: from 50 with 50 entries delivered gives toIndex 100.
						setToIndex(getFromIndex() + enteredCount);

						// signal, if more entries are available ...

						if (crlSizeAsText != null) {
							try {
								// A non-numeric size counts as 0, which turns hasMoreEntries off.
								expectedCount = Integer.parseInt(crlSizeAsText);
							} catch (NumberFormatException e) {
							}

							// Compares the size with this batch, not with the window end: with 120
							// in all and a batch of 50, it stays true.
							if (expectedCount > enteredCount) {
								hasMoreEntries = true;
							} else {
								hasMoreEntries = false;
							}

							setIndicatorValues(crlSizeAsText, String.valueOf(getFromIndex()),
									String.valueOf(getToIndex()));
						} else {
							setIndicatorValues("0", "0", "0");
							hasMoreEntries = false;
						}
					} catch (OutOfMemoryError e) {
						// Whatever crlInfo holds after running out of memory is shown, and the
						// message states how many of the total were imported.
						Log.error(e.toString(), e);
						
						rows = this.crlInfo.buildEntryRows();
						int entriesCount = rows.size();
						String info = translator.getText("ID_TXT_ERROR") + "! "
								+ entriesCount + " "
								+ translator.getText("ID_TXT_TOOL_FROM") + " "
								+ crlInfo.getCrlSize() + " "
								+ translator.getText("ID_TXT_IMPORTED") + "\n" + e.getMessage();
						
                        uiManager.showMessageWithTitle(info, 3,
                            translator.getText("ID_TXT_CRL_TITLE"));
						
					}
				}
			} else {
				// A null reply puts the window back to the snapshot from the last edit of the
				// start index.
				final String info = this.translator.getText("ID_TXT_ERROR_NO_DATA");

				uiManager.showMessageWithTitle(info, 3,
						translator.getText("ID_TXT_CRL_TITLE"));

				restorePreviousRange();
			}
		} catch (UnsatisfiedLinkError ex) {
			// Raised when the native part cannot be linked; reported like a null reply and the
			// window is restored.
			final String info = this.translator.getText("ID_TXT_NATIVE_DATA_EXCEPTION");

			uiManager.showMessageWithTitle(info, 3,
					translator.getText("ID_TXT_CRL_TITLE"));

			restorePreviousRange();

			Log.error(ex.toString());
			Log.error(ex.toString(), ex);
		}

		// Each path that reaches here shows rows and recomputes the button states from the current
		// window.
		showEntries(rows);
		refreshNavigationState();

		return rows;
	}

	/**
	 * Returns to the window saved by the last onIndexEdited and writes it back to the field and
	 * label.
	 */
	public void restorePreviousRange() {
		setFromIndex(savedFromIndex);
		setToIndex(this.savedToIndex);

		// setValue may fire the "value" listener and re-enter onIndexEdited; since fromIndex
		// already equals the value, that call takes its last branch and changes nothing.
		indexField.setValue(new Integer(savedFromIndex));
		toLabel.setText(String.valueOf(this.savedToIndex));
	}

	/**
	 * Parses the size on every call, unlike the totalEntries field, which only queryEntries sets;
	 * returns 0 when there are no details or the size is missing or non-numeric.
	 */
	public int getTotalEntries() {
		if (null == crlInfo) {
			return 0;
		}

		final String crlSizeAsText = this.crlInfo.getCrlSize();

		int expectedCount = 0;

		if (crlSizeAsText != null) {
			try {
				expectedCount = Integer.parseInt(crlSizeAsText);
			} catch (NumberFormatException e) {
			}
		}

		return expectedCount;
	}

	/**
	 * switches the visibility of this frame.
	 * 
	 * @param isVisible -
	 *            true: show, false: hide.
	 */
	public void setDialogVisible(boolean isVisible) {
		Log.debug("processing ...");

		setVisible(isVisible);
	}

	/**
	 * Close and export are handled directly; every other command is treated as navigation.
	 */
	public void actionPerformed(ActionEvent e) {
		Log.debug("processing ...");

		String cmd = e.getActionCommand();

		// Anything that is not close or export, even an unknown command, moves the window, and an
		// unknown command gives 0..0.
		if (cmd.equals(closeCommand)) {
			Log.debug("processing close...");

			close();
		} else if (cmd.equals(exportCommand)) {
			Log.debug("processing exportCRL...");

			exportInBackground();
		} else {
			// "last" refreshes the entries panel here and again below.
			if (cmd.equalsIgnoreCase(lastCommand)) {
				if (Log.isDebugEnabled()) {
					Log.debug(" last CRL entries");
				}

				this.entriesPanel.refresh();
			} else if (cmd.equalsIgnoreCase(nextCommand)) {
				if (Log.isDebugEnabled()) {
					Log.debug(" next CRL entries");
				}
			} else if (cmd.equalsIgnoreCase(previousCommand)) {
				if (Log.isDebugEnabled()) {
					Log.debug(" previos CRL entries");
				}
			} else if (cmd.equalsIgnoreCase(firstCommand)) {
				if (Log.isDebugEnabled()) {
					Log.debug(" first CRL entries");
				}
			}

			// The panel is refreshed before the new window is computed and fetched.
			entriesPanel.refresh();

			computeIndexRange(cmd);

			// A window ending at 0, e.g. "first" with 0 entries, sends no request.
			if (this.getToIndex() > 0) {

				fetchEntries();
			} else {
				Log.debug("last index is 0");
			}

		}
	}

	/**
	 * exports the CRL if a search key is set, else disables the export
	 * button.
	 */
	protected void updateExportState() {
		if (null != this.getSearchKey()) {
			exportCrl();
		} else {
			exportButton.setEnabled(false);
		}
	}

	/**
	 * exports the CRL into a file chosen by the user.
	 */
	protected void exportCrl() {

		// Writes the CRL to a file the user chooses; a cancelled chooser ends the export quietly,
		// and a failed export is only logged.
		final CertificateDetails crlInfo = getCrlInfo();

		// The issuer DN is offered as the default file name; ".crl" is added only when the issuer
		// summary is used instead.
		String crlName = crlInfo.getIssuerDn();

		Log.debug("going to choose crl's file name with default >" + crlName
				+ "<");

		if (null == crlName) {
			crlName = crlInfo.getIssuerSummary() + ".crl";
		}

		// A null result means nothing was chosen.
		String exportCrlPath = chooseFile(crlName, new FileFilter("crl", "CRL"));

		if (null == exportCrlPath) {
			return;
		}

		// Example: "revoked" becomes "revoked.crl"; a name already ending in ".crl" is kept.
		if (!exportCrlPath.endsWith(".crl")) {
			exportCrlPath = exportCrlPath + ".crl";
		}

		Log.debug("going to export certificate with file name >" + exportCrlPath
				+ "<");

		final String name = crlInfo.getSubject();

		final CertificateExporter exporter = new CertificateExporter(uiManager,
				translator);
		// The list is exported under its subject, not under searchKey.
		final boolean result = exporter.exportCrl(session.getSessionId(), name,
				exportCrlPath, 1);

		if (false == result) {
			Log.error("export CRL failed!");
		} else {
			Log.debug("export CRL completed successfully.");
		}
	}

	/**
	 * computes the from-index and the until-index
	 */
	private void computeIndexRange(String command) {
		// Both bounds start at 0, so a command that matches no branch, or "last" when the window
		// already reaches the total, leaves the window at 0..0.
		int indexFrom = 0;
		int indexUntil = 0;

		String enteredValue = this.indexField.getText();

		int enteredCount = -1;

		if (Log.isDebugEnabled()) {
			Log.debug(" entered entry count = " + enteredValue);
		}

		try {
			// An empty or non-numeric field is logged and keeps -1, which "next" reads as no
			// entered start.
			enteredCount = Integer.parseInt(enteredValue);
		} catch (NumberFormatException ne) {
			Log.error(ne.toString(), ne);
		}

		int UIFrom = getFromIndex();
		int UIUntil = getToIndex();

		if (Log.isDebugEnabled()) {
			Log.debug(" index from =" + UIFrom);
			Log.debug(" index to =" + UIUntil);
		}

		// Example: 1200 in all with the window ending at 100 gives 1150..1200; fewer than 50 in
		// all starts at 0.
		if (command.equalsIgnoreCase(lastCommand)) {
			if (Log.isDebugEnabled()) {
				Log.debug(" last CRL entries");
			}

			if (UIUntil < this.totalEntries) {
				indexFrom = totalEntries - pageSize;

				if (indexFrom < 0) {
					indexFrom = 0;
				}

				indexUntil = totalEntries;
			}

		} else if (command.equalsIgnoreCase(nextCommand)) {
			if (Log.isDebugEnabled()) {
				Log.debug(" next CRL entries");
			}

			// With no entered start, or one equal to fromIndex, "next" continues at the window
			// end: 0..50 of 120 gives 50..100, then 100..120; a window already at the end leaves
			// indexFrom 0, so the first page follows.
			if (enteredCount == -1 || enteredCount == UIFrom) {
				if (UIUntil < totalEntries) {
					indexFrom = UIUntil;
				}
			} else {
				if (enteredCount < totalEntries) {
					indexFrom = enteredCount;
				}

			}

			// The end is the start plus pageSize, cut to the total.
			indexUntil = indexFrom + pageSize;

			if (indexUntil > totalEntries) {
				indexUntil = totalEntries;
			}

			if (Log.isDebugEnabled()) {
				Log.debug(" next CRL entries: indexFrom=" + indexFrom + " indexTo="
						+ indexUntil);
			}
		} else if (command.equalsIgnoreCase(previousCommand)) {
			if (Log.isDebugEnabled()) {
				Log.debug(" previos CRL entries");
			}

			// Example: from 100 gives 50..100, from 30 gives 0..30.
			indexFrom = UIFrom - pageSize;

			if (indexFrom < 0) {
				indexFrom = 0;
			}

			indexUntil = UIFrom;

		} else if (command.equalsIgnoreCase(firstCommand)) {
			if (Log.isDebugEnabled()) {
				Log.debug(" first CRL entries");
			}

			// Gives 0 to the smaller of pageSize and the total.
			indexFrom = 0;
			indexUntil = pageSize;
			if (indexUntil > totalEntries) {
				indexUntil = totalEntries;
			}
		}

		if (Log.isDebugEnabled()) {
			Log.debug(" send request FROM-Index=" + indexFrom + " TO-Index="
					+ indexUntil);
		}

		// Only the window changes here; the caller fetches it.
		setFromIndex(indexFrom);
		setToIndex(indexUntil);
	}

	public void onIndexEdited() {
		// save the current values
		savedFromIndex = getFromIndex();
		// The snapshot is taken before anything changes so restorePreviousRange can undo this
		// edit.
		savedToIndex = getToIndex();

		final String enteredText = indexField.getText();

		if (Log.isDebugEnabled()) {
			Log.debug(" new value in the text field - " + enteredText);
		}

		// parse the entered start index
		int indexFrom = Integer.parseInt(enteredText);
		// The start is parsed with Integer.parseInt just above, unguarded, so empty or non-numeric
		// text throws NumberFormatException to the property-change caller.
		int UIUntil = getToIndex();

		int total = getTotalEntries();

		// Example with 1200 in all: entering 300 gives 300..350, entering 1190 gives 1190..1200;
		// nothing is fetched here.
		if ((indexFrom != getFromIndex()) && (indexFrom < total)) {
			indexField.setValue(new Integer(indexFrom));
			int indexUntil = indexFrom + pageSize;
			if (indexUntil > total) {
				indexUntil = total;
			}

			toLabel.setText(String.valueOf(indexUntil));

			setFromIndex(indexFrom);
			setToIndex(indexUntil);
		} else if (indexFrom != getFromIndex() && indexFrom == total) {
			indexFrom = total - 1;
			UIUntil = total;

			indexField.setValue(new Integer(indexFrom));
			toLabel.setText(String.valueOf(UIUntil));

			setFromIndex(indexFrom);
			setToIndex(UIUntil);
		} else {
			// An unchanged or too large start puts the current window back into the field and
			// label.
			indexField.setValue(new Integer(getFromIndex()));
			toLabel.setText(String.valueOf(getToIndex()));
		}
	}

	/**
	 * sets the current values in the sub panel
	 * 
	 * @param numEntries
	 *            The number of entries
	 * @param indexFrom
	 *            The from-index, that is displayed in the entries panel
	 * @param indexUntil
	 *            The until -index, that is displayed in the entries panel
	 */
	public void setIndicatorValues(String numEntries, String indexFrom,
			String indexUntil) {
		// Writes all three values to the panel and also overwrites fromIndex and toIndex; both
		// index strings must be integers or parseInt throws.
		totalLabel.setText(numEntries);
		indexField.setText(indexFrom);
		toLabel.setText(indexUntil);

		fromIndex = Integer.parseInt(indexFrom);
		toIndex = Integer.parseInt(indexUntil);
	}

	public void setFromIndex(int Index) {
		fromIndex = Index;
	}

	/**
	 * The first index is 0
	 * 
	 * @return int
	 */
	public int getFromIndex() {
		return fromIndex;
	}

	public int getToIndex() {
		return toIndex;
	}

	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}

	private JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		JPanel bottomRow = null;

		// create the buttons

		closeButton = new JButton(translator.getText("ID_TXT_CLOSE"));
		closeButton.setActionCommand(closeCommand);
		closeButton.addActionListener(this);

		exportButton = new JButton(translator.getText("ID_TXT_EXPORT_CRL"));
		exportButton.setActionCommand(exportCommand);
		exportButton.addActionListener(this);

		// Creating the navigation panel also creates indexField and toLabel.
		navigationPanel = createNavigationPanel();

		bottomRow = new JPanel();
		bottomRow.setLayout(new BoxLayout(bottomRow, BoxLayout.LINE_AXIS));

		bottomRow.add(Box.createHorizontalGlue());
		bottomRow.add(exportButton);
		bottomRow.add(Box.createHorizontalStrut(5));
		bottomRow.add(closeButton);

		bottomRow.add(Box.createHorizontalStrut(5));

		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		panel.add(Box.createVerticalStrut(5));

		panel.add(navigationPanel);
		panel.add(Box.createVerticalStrut(3));
		panel.add(bottomRow);

		panel.add(Box.createVerticalGlue());

		return panel;
	}

	/**
	 * creates a panel with respective navigation buttons
	 * <ul>
	 * <li>Show first 50 entries</li>
	 * <li>Show last 50 entries</li>
	 * <li>Show next 50 entries</li>
	 * <li>Show previous 50 entries</li>
	 * <li>Enter the start entry index</li>
	 * to manage supported actions due to the amount of total and current
	 * entries.
	 * </ul>
	 * 
	 * @return JPanel , the entries navigation panel
	 */
	private JPanel createNavigationPanel() {
		// Two rows: the total count on top, the navigation toolbar below.
		JPanel rowA = null;
		JPanel rowB = null;

		JToolBar toolbar = null;

		// the top panel's entries
		entriesLabel = new JLabel();

		entriesLabel.setText(translator.getText("ID_TXT_ENTRIES_TOTAL"));

		// expectedCount, initial value
		totalLabel = new JLabel();
		// Shows the total only after setIndicatorValues is called.
		totalLabel.setText("0");

		// we bring to the "from" index
		indexButton = createIndexButton();

		// the navigational buttons ...
		firstButton = new IconButton(SwingUiHelper.loadImageIcon("PfeilAnfang_16x16.png"),
				firstCommand);

		firstButton.setToolTipText(translator.getText("ID_TXT_FIRST_LOT"));
		firstButton.addActionListener(this);

		previousButton = new IconButton(SwingUiHelper
				.loadImageIcon("PfeilZurueck_16x16.png"), previousCommand);

		previousButton.setToolTipText(translator.getText("ID_TXT_PREVIOUS_LOT"));
		previousButton.addActionListener(this);

		nextButton = new IconButton(SwingUiHelper.loadImageIcon("PfeilVor_16x16.png"),
				nextCommand);

		nextButton.setToolTipText(translator.getText("ID_TXT_NEXT_LOT"));
		nextButton.addActionListener(this);

		lastButton = new IconButton(SwingUiHelper.loadImageIcon("PfeilEnde_16x16.png"),
				lastCommand);

		lastButton.setToolTipText(translator.getText("ID_TXT_LAST_LOT"));
		lastButton.addActionListener(this);

		toolbar = new JToolBar(translator.getText("ID_TXT_TOOL_DISPLAY"));

		toolbar.add(firstButton);
		toolbar.add(previousButton);

		toolbar.add(indexButton);

		toolbar.add(nextButton);
		toolbar.add(lastButton);
		toolbar.setBorder(new BevelBorder(BevelBorder.LOWERED));

		// the panel structure
		rowA = new JPanel();
		rowA.setLayout(new BoxLayout(rowA, BoxLayout.LINE_AXIS));

		rowA.add(Box.createHorizontalStrut(5));
		rowA.add(entriesLabel);

		rowA.add(Box.createHorizontalStrut(5));
		rowA.add(totalLabel);

		rowA.add(Box.createHorizontalGlue());

		rowB = new JPanel();
		rowB.setLayout(new BoxLayout(rowB, BoxLayout.LINE_AXIS));

		rowB.add(Box.createHorizontalStrut(5));

		rowB.add(toolbar);
		rowB.add(Box.createHorizontalGlue());

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		panel.add(Box.createHorizontalStrut(5));
		panel.add(rowA);
		panel.add(Box.createHorizontalStrut(5));
		panel.add(Box.createVerticalStrut(5));
		panel.add(rowB);

		panel.add(Box.createVerticalGlue());

		return panel;
	}

	/**
	 * Switches navigation on or off; with no entries known the bar is hidden instead.
	 */
	public void updateIndicator(boolean enable) {
		if (Log.isDebugEnabled()) {
			Log.debug(" handleIndicator - " + enable);
		}

		// The field becomes editable before the checks below, and refreshNavigationState may lock
		// it again.
		indexField.setEditable(enable);

		// totalEntries 0 hides the bar and leaves the buttons as they were.
		if (totalEntries == 0) {
			setNavigationVisible(false);
		} else if (true == enable) {
			refreshNavigationState();
		} else {
			firstButton.setEnabled(enable);
			previousButton.setEnabled(enable);

			nextButton.setEnabled(enable);
			lastButton.setEnabled(enable);
		}
	}

	/**
	 * does the decision that the state is related to the current range of
	 * entries and the total possible number of entries
	 */
	private void refreshNavigationState() {
		// 1. check the amount of the available entries
		int lastValueReceivedFrom = getFromIndex();
		// Rules: the field is editable only while the window ends before the total, first/previous
		// need fromIndex > 0, next/last need toIndex below the total.
		int lastValueReceivedTo = getToIndex();

		if (Log.isDebugEnabled()) {
			Log.debug(" lastValueReceivedFrom = " + lastValueReceivedFrom);
			Log.debug(" lastValueReceivedTo   = " + lastValueReceivedTo);
		}

		// An empty or unknown-size list disables all navigation.
		if (totalEntries == 0) {
			indexField.setEditable(false);

			firstButton.setEnabled(false);
			previousButton.setEnabled(false);

			nextButton.setEnabled(false);
			lastButton.setEnabled(false);
		} else {

			// Both branches lock the field when the window ends at the total.
			if (lastValueReceivedFrom == 0 && lastValueReceivedTo == totalEntries) {
				indexField.setEditable(false);
				indexField.setFocusable(false);
			} else if (lastValueReceivedTo == totalEntries) {
				indexField.setEditable(false);
				indexField.setFocusable(false);
			} else {
				indexField.setEditable(true);
				indexField.setFocusable(true);
			}

			// A negative start changes neither button.
			if (lastValueReceivedFrom == 0) {
				firstButton.setEnabled(false);
				previousButton.setEnabled(false);
			} else if (lastValueReceivedFrom > 0) {
				firstButton.setEnabled(true);
				previousButton.setEnabled(true);
			}

			// Example with 120 in all: 0..50 enables next and last; 100..120 disables them and
			// enables first and previous; an end above the total changes neither.
			if (lastValueReceivedTo < totalEntries) {

				nextButton.setEnabled(true);
				lastButton.setEnabled(true);
			} else if (lastValueReceivedTo == totalEntries) {
				nextButton.setEnabled(false);
				lastButton.setEnabled(false);
			}
		}
	}

	/**
	 * Null check lets this run before the panel exists.
	 */
	public void setNavigationVisible(boolean state) {
		if (null != navigationPanel) {
			navigationPanel.setVisible(state);
		}

	}

	/**
	 * Returns a disabled button used as a container for the labels, the start field and toLabel;
	 * it also assigns indexField and toLabel, which later methods use.
	 */
	public JButton createIndexButton() {
		JButton indexButton = new JButton();

		indexButton.setEnabled(false);
		// Fixed 300x30 bounds keep the toolbar row at one height.
		Dimension indexButtonDimension = new Dimension(300, 30);

		indexButton.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		indexButton.setMinimumSize(indexButtonDimension);
		indexButton.setMaximumSize(indexButtonDimension);
		indexButton.setEnabled(false);

		// prefered size

		Dimension preferedSize = new Dimension(90, 25);

		// let the formatted text field handle
		// ints
		DecimalFormat integerFormat = new DecimalFormat("########");

		// The field accepts 1 to 8 digits, so the largest start is 99999999.
		integerFormat.setMaximumIntegerDigits(8);
		integerFormat.setMinimumIntegerDigits(1);

		NumberFormatter indexFormatter = new NumberFormatter(integerFormat);
		// Edits that do not form a number are rejected, and typing overwrites digits instead of
		// inserting.
		indexFormatter.setAllowsInvalid(false);
		indexFormatter.setOverwriteMode(true);

		JLabel receiveLabel = new JLabel(translator.getText("ID_TXT_RECEIVE"));
	
		JLabel fromLabel = new JLabel(translator.getText("ID_TXT_TOOL_FROM"));
		
		JLabel toLabelText = new JLabel(translator.getText("ID_TXT_TOOL_TO"));
		
		this.indexField = new IndexField();
		indexField.setFormatterFactory(new DefaultFormatterFactory(indexFormatter));
		indexField.setOpaque(true);

		indexField.setValue(new Integer(0));

		indexField.setPreferredSize(preferedSize);
		indexField.setBorder(BorderFactory.createEtchedBorder());

		toLabel = new JLabel("0", SwingConstants.CENTER);
		toLabel.setOpaque(true);

		toLabel.setPreferredSize(preferedSize);
		toLabel.setMaximumSize(preferedSize);
		toLabel.setBorder(BorderFactory.createEtchedBorder());

		indexField.setHorizontalAlignment(SwingConstants.CENTER);
		indexField.setEditable(true);

		// "value" changes run onIndexEdited; document and focus events only log or set focusLost;
		// key events strip non-digits.
		indexField.addPropertyChangeListener("value", this);
		indexField.getDocument().addDocumentListener(this);
		indexField.addFocusListener(this);

		indexField.addKeyListener(this);

		JPanel innerPanel = new JPanel();

		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.LINE_AXIS));
		innerPanel.add(Box.createHorizontalStrut(3));

		innerPanel.add(receiveLabel);

		innerPanel.add(Box.createHorizontalStrut(3));
		innerPanel.add(fromLabel);

		innerPanel.add(Box.createHorizontalStrut(3));
		innerPanel.add(indexField);

		innerPanel.add(Box.createHorizontalStrut(3));

		innerPanel.add(toLabelText);

		innerPanel.add(Box.createHorizontalStrut(3));
		innerPanel.add(toLabel);

		innerPanel.add(Box.createHorizontalGlue());

		// The inner panel is drawn inside the disabled button.
		indexButton.add(innerPanel);

		return indexButton;
	}

	/**
	 * Reads all visible texts again after a language change and passes the change on to both
	 * panels.
	 */
	public void refreshLabels() {
		updateTitle();
		closeButton.setText(translator.getText("ID_TXT_CLOSE"));
		entriesLabel.setText(translator.getText("ID_TXT_ENTRIES_TOTAL"));

		int tabCount = tabbedPane.getTabCount();

		String title = null;

		// Titles follow the fixed tab order; a tab after index 1 would get the previous title.
		for (int actTab = 0; actTab < tabCount; actTab++) {
			switch (actTab) {
			case 0:
				title = translator.getText("ID_TXT_GENERAL");
				break;

			case 1:
				String entriesTitle = translator.getText("ID_TXT_CRL_ENTRIES");
				title = entriesTitle;
				break;

			}

			tabbedPane.setTitleAt(actTab, title);
		}

		// the panels ...
		generalPanel.refreshTexts();
		entriesPanel.refreshTexts();
	}

	/**
	 * Registered only for the field's "value" property.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (Log.isDebugEnabled()) {
			Log.debug(" propertyChange ...");
		}

		final Object source = e.getSource();

		// Only the start field leads to a window change.
		if (source == indexField) {
			onIndexEdited();
		}
	}

	/**
	 * gives notification that there was a change to the text.
	 * 
	 * @param e
	 */
	public void changedUpdate(DocumentEvent e) {
		if (Log.isDebugEnabled()) {
			Log.debug("changedUpdate ");
		}

		logDocumentText(e);
	}

	public void insertUpdate(DocumentEvent e) {
		if (Log.isDebugEnabled()) {
			Log.debug("insertUpdate ");
		}

		logDocumentText(e);
	}

	/**
	 * Removals are logged only until the field first loses focus.
	 */
	public void removeUpdate(DocumentEvent e) {
		if (Log.isDebugEnabled()) {
			Log.debug("removeUpdate, focusLost= " + focusLost);
		}

		// Logging stops once focusLost has been set.
		if (false == focusLost) {
			logDocumentText(e);
		}
	}

	/**
	 * Logs the field's whole text at debug level; it changes no state.
	 */
	public void logDocumentText(DocumentEvent e) {
		final Document document = e.getDocument();

		int length = document.getLength();

		if (Log.isDebugEnabled()) {
			Log.debug("updateText, length= " + length);
		}

		try {

			// An empty document is not read.
			if (length > 0) {
				final String enteredText = document.getText(0, length);

				if (Log.isDebugEnabled()) {
					Log.debug("updateText to >" + enteredText + "<");
				}
			}
		} catch (BadLocationException e1) {
			Log.error(e1.toString(), e1);
		}
	}

	public void focusGained(FocusEvent e) {
		if (Log.isDebugEnabled()) {
			Log.debug("focusGained  " );
		}

	}

	/**
	 * Sets the flag that stops removal logging.
	 */
	public void focusLost(FocusEvent e) {
		focusLost = true;

		if (Log.isDebugEnabled()) {
			Log.debug("focusLost  ");
		}
	}

	/**
	 * The check runs on both press and release, so a character already in the text is caught after
	 * the key has taken effect.
	 */
	public void keyPressed(KeyEvent e) {
		removeInvalidCharacter(e);
	}

	public void keyReleased(KeyEvent e) {
		removeInvalidCharacter(e);
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * When the key's character is not a digit, removes the character just before the caret if that
	 * one is not a digit either.
	 */
	public void removeInvalidCharacter(KeyEvent e) {
		final char eventChar = e.getKeyChar();
		if (Log.isDebugEnabled()) {
			Log.debug("checked Char >" + eventChar + "<");
		}

		// Control keys such as backspace also carry non-digit characters and so also trigger the
		// check.
		if (false == Character.isDigit(eventChar)) {

			final int pos = indexField.getCaretPosition();

			if (Log.isDebugEnabled()) {
				Log.debug("checked pos=" + pos);
			}

			int revisedPos = 0;

			// Example: text "12a" with the caret at 3 checks index 2, the 'a'; with the caret at
			// 0, index 0 is checked.
			if (0 < pos) {
				revisedPos = pos - 1;
			}

			if (0 <= revisedPos && 0 < indexField.getText().length()) {
				final char lastChar = indexField.getText().charAt(revisedPos);

				// Digits are never removed.
				if (false == Character.isDigit(lastChar)) {
					// erase the character
					try {
						// A failed removal is ignored.
						indexField.getDocument().remove(revisedPos, 1);
					} catch (Exception e1) {
					}
				}
			}

		}
	}

	/**
	 * Shows a save dialog with the given default name; exportCrl treats a null result as
	 * cancelled.
	 */
	public String chooseFile(String defaultFilename, FileFilter filter) {
		String filename = null;

		// A new FileDialogs is made for each call.
		filename = new FileDialogs(translator, uiManager)
				.showSaveDialogWithName(filter, translator.getText("ID_TXT_EXPORT"), defaultFilename);

		return filename;
	}

	/**
	 * initiates the export of a CRL using background operation
	 */
	public synchronized void exportInBackground() {
		// 1. disable current dialog
		this.setEnabled(false);

		// 2. create and start exporting thread
		final Runnable runnable = new ExportTask(this, this);
		// Export runs off the Swing event thread while the dialog is disabled.
		final Thread thread = new Thread(runnable);

		// A non-daemon thread keeps the JVM running until the export finishes.
		thread.setDaemon(false);
		thread.start();

		// 3. creates controlling watcher, that
		// will re-enable this dialog
		// if the export process have been finished.
		watchThread(thread);
	}

	/**
	 * creates an export watcher, that reactivates the current dialog when the
	 * export process have been completed.
	 * 
	 * @param thread
	 *            the export thread
	 */
	public void watchThread(Thread thread) {
		// The watcher gets the export thread and this dialog.
		final Thread watchThread = new ExportWatcher(this, this, thread);

		watchThread.start();
	}

	@Override
	public void close() {

		// Disposes straight away, without going through WindowCloseListener.
		dispose();
	}

}
