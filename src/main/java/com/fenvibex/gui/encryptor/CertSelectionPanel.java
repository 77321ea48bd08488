/*
 * Builds a fixed-layout Swing panel where certificates listed in a left table are moved into a
 * right table, details of one certificate are shown in a styled text pane, and an encryption
 * algorithm and mode are chosen. The constructor takes the action handler, localized texts,
 * resources and both table models from the owning frame. It lays out every component, then either
 * locks the combo boxes to the frame's certificate source or fills them through CertificateHelper,
 * and finally loads preselected certificates. Selected row indices are kept in one field that
 * getSelectedCerts turns into certificate objects, while getSelection reports the chosen algorithm
 * and mode.
 */
package com.fenvibex.gui.encryptor;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import com.fenvibex.ldap.UniqueStringLists;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.table.ResultTableModel;
import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * The UI responsible for  certificates' selection and algorithm and mode or retrieval
 * from a repository and management operations.
 * This layer offers a special dialog which helps the user to lookup certificates from
 * given source(s) and additionally this dialog allows the user to select certificates for use
 * with attachments.
 * All actions are based on the scenario:
 * 1. This widgets reads a list of predefined certificates, certificates are displayed
 * within the left table. Those table elements are clickable and support the insertion
 * of certificates in the right table.
 * 2. A certificate in the right table is selectable when
 * a) the certificate has been selected from the left table and the
 * Add to button was pressed or
 * b) all certificates were pushed into the right and the Add All button has been
 * pressed.
 * There are two possibilities to remove certificates from the right table.
 * 3. Single certificates can be removed by means of selecting a certificate from
 * the right table and pressing the Remove From button.
 * 4. All certificates can be removed pressing the Remove All button
 * All these operation depend on their original status which allows the
 * state full development of the dialog.
 * 5.) Algorithm and mode for the encryption key must be chosen.
 */
public class CertSelectionPanel extends JPanel {

	private SwingUiHelper theme = null;
	private LanguageManager strings = null;
	/**
	 * Shared handler from the frame; every button and the algorithm box send their action commands
	 * to it.
	 */
	private CertActionHandler actionListener = null;
	private EncryptorFrame context = null;
	/**
	 * Both table models belong to the frame; this panel only sets their column names and the left
	 * model's rows.
	 */
	private ResultTableModel leftModel = null;
	private ResultTableModel rightModel = null;
	/**
	 * Created on first call of setFromFileEnabled and kept apart from fromFileButton.
	 */
	private JButton lazyButton = null;
	private JTextPane selectionInfoPane = null;
	private JLabel noChoiceLabel = null;
	private int lastIndex = -1;

	private JButton addButton = null;
	private JButton removeButton = null;
	private JButton removeAllButton = null;
	private JButton addAllButton = null;
	private JButton moreSourcesButton = null;
	private JButton acceptButton = null;
	private JButton cancelButton = null;
	private JButton fromFileButton = null;
	private JButton detailsButton = null;

	private JComboBox algorithmBox = null;
	private JComboBox modeBox = null;

	private JLabel certLabel = null;
	private JLabel algorithmLabel = null;
	private JLabel modeLabel = null;

	private JScrollPane rightScroll = null;
	private JScrollPane leftScroll = null;
	private JScrollPane detailsScroll = null;


	private JTable rightTable = null;
	private JTable leftTable = null;

	private JTextPane detailsPane = null;
	/**
	 * Row indices of the last selection, read against whichever table getSelectedCerts is asked
	 * for; null until setSelectedRows is first called.
	 */
	private int[] selectedRows = null;


	/**
	 * Creates the certificate selection panel.
	 * @param context the owning encryptor frame
	 */
	public CertSelectionPanel(EncryptorFrame context) {

		// The handler, locale texts and resources must be fetched before buildComponents, which
		// uses all three.
		this.context = context;
		this.actionListener = context.getHandler();
		strings = this.context.getLocaleText();
		theme = this.context.getResources();

		buildComponents();

		// A fixed certificate source dictates the algorithm and mode and locks them; without one,
		// the available values are loaded.
		if (context.getCertSource() != null) {
			applyFixedParameters();
		} else {
			initComboBoxes();
		}
		// Runs last because it enables Accept and Remove All, which buildComponents first
		// disables.
		applyPreselectedCerts();


	}

	/**
	 * Fetches the preselected certificates from token, and inserts the found certificates
	 * into the right table.
	 */
	private void applyPreselectedCerts() {

		Log.debug("handlePreselectedCerts");
		// Get the preselected certificates from the tokens

		Vector foundCerts = CertificateHelper.loadPreselectedCerts(context);
		// loadPreselectedCerts returns an empty vector when nothing is found, which leaves Accept
		// and Remove All disabled.
		if (foundCerts != null) {
			if (foundCerts.size() > 0) {
				setAcceptEnabled(true);
				setRemoveAllEnabled(true);
				actionListener.addCerts(foundCerts);

			}
		}
	}

	/**
	 * Creates and places every widget with absolute pixel bounds because the layout manager is
	 * null: the left table spans x 10 to 240, the move buttons 250 to 380, the right table 390 to
	 * 620, and the side buttons 630 to 730.
	 */
	private void buildComponents() {

		certLabel = new JLabel();
		rightScroll = new JScrollPane();
		rightTable = new JTable();
		leftScroll = new JScrollPane();
		leftTable = new JTable();
		addButton = new JButton();
		removeButton = new JButton();
		removeAllButton = new JButton();
		addAllButton = new JButton();
		moreSourcesButton = new JButton();
		acceptButton = new JButton();
		cancelButton = new JButton();
		fromFileButton = new JButton();
		detailsScroll = new JScrollPane();
		detailsPane = new JTextPane();
		algorithmLabel = new JLabel();
		algorithmBox = new JComboBox();
		modeLabel = new JLabel();
		modeBox = new JComboBox();
		detailsButton = new JButton();

		this.setLayout(null);

		String label = strings.getText("ID_TXT_PLEASE_CHOOSE_CERT");
		String algString = strings.getText("ID_TXT_ENCRYPT_ALGORITHM");
		String modeString = strings.getText("ID_TXT_ENCRYPT_MODE");

		// Both tables share this header vector, with the certificate column first and the e-mail
		// column second.
		Vector columnNames = new Vector();
		columnNames.add(strings.getText("ID_TXT_CERTIFICATE_1"));
		columnNames.add(strings.getText("ID_TXT_EMAIL"));

		certLabel.setText(label);
		this.add(certLabel);
		certLabel.setBounds(10, 10, 580, 14);

		leftModel = context.getLeftTable();
		leftModel.setColumnNames(columnNames);

		rightModel = context.getRightTable();
		rightModel.setColumnNames(columnNames);

		rightTable.setModel(rightModel);
		leftTable.setModel(leftModel);

		rightTable.getTableHeader().setReorderingAllowed(false);

		rightScroll.setViewportView(rightTable);
		this.add(rightScroll);
		rightScroll.setBounds(390, 30, 230, 150);

		leftTable.getTableHeader().setReorderingAllowed(false);

		leftScroll.setViewportView(leftTable);
		this.add(leftScroll);
		leftScroll.setBounds(10, 30, 230, 150);

		// A frame without certificates gets an empty left table instead of a null row list.
		Vector left = context.getCerts();
		if (null == left) {
			left = new Vector();
		}
		leftModel.setRows(left);

		// Added listeners here
		CertificateTableListener leftListener = new CertificateTableListener(leftModel, leftTable, this, context);
		CertificateTableListener rightListener = new CertificateTableListener(rightModel, rightTable, this, context);

		RendererFactory rendererFactory = new RendererFactory(strings);
		CertCellRenderer rend = rendererFactory.createCellRenderer();
		leftTable.addKeyListener(leftListener);
		leftTable.addMouseListener(leftListener);
		// Icon cells and text cells use the same renderer instance.
		leftTable.setDefaultRenderer(IconItem.class, rend);
		leftTable.setDefaultRenderer(String.class, rend);

		CertCellRenderer rightRend = rendererFactory.createCellRenderer();
		rightTable.addKeyListener(rightListener);
		rightTable.addMouseListener(rightListener);
		rightTable.setDefaultRenderer(IconItem.class, rightRend);
		rightTable.setDefaultRenderer(String.class, rend);


		/////// Add/Remove/All Buttons
		addButton = theme.createButton(strings.getText("ID_TXT_ADD_CERT_TO"), CertActionHandler.addCertCommand);
		addButton.addActionListener(actionListener);
		this.add(addButton);
		addButton.setBounds(250, 50, 130, 20);
		// Add, Remove, Remove All, Accept and Details start disabled; Add All, Cancel and From
		// File start enabled, and More Sources depends on the config file.
		setAddEnabled(false);



		removeButton =
			theme.createButton(strings.getText("ID_TXT_REMOVE_CERT_FROM"), CertActionHandler.removeCertCommand);
		removeButton.addActionListener(actionListener);
		this.add(removeButton);
		removeButton.setBounds(250, 80, 130, 20);
		setRemoveEnabled(false);

		removeAllButton =
			theme.createButton(strings.getText("ID_TXT_REMOVE_ALL_CERT_FROM"), CertActionHandler.removeAllCertsCommand);
		removeAllButton.addActionListener(actionListener);
		this.add(removeAllButton);
		removeAllButton.setBounds(250, 150, 130, 20);
		setRemoveAllEnabled(false);

		addAllButton = theme.createButton(strings.getText("ID_TXT_ADD_ALL_CERT_TO"), CertActionHandler.addAllCertsCommand);
		addAllButton.addActionListener(actionListener);

		this.add(addAllButton);
		addAllButton.setBounds(250, 120, 130, 20);

		moreSourcesButton =
			theme.createButton(strings.getText("ID_TXT_MORE_SOURCES"), CertActionHandler.fromSourceCommand);
		moreSourcesButton.addActionListener(actionListener);
		this.add(moreSourcesButton);
		moreSourcesButton.setBounds(630, 160, 100, 20);


		String configPath = CertificateHelper.getConfigPath();
		File config = new File(configPath);
		// Disable more sources button when not configured
		if (!config.exists()) {
			moreSourcesButton.setEnabled(false);
		}

		//////// General Buttons
		acceptButton = theme.createButton(strings.getText("ID_TXT_ACCEPT"), CertActionHandler.acceptCommand);
		acceptButton.addActionListener(actionListener);
		this.add(acceptButton);
		acceptButton.setBounds(630, 50, 100, 20);
		setAcceptEnabled(false);

		cancelButton = theme.createButton(strings.getText("ID_TXT_CANCEL"), CertActionHandler.cancelCommand);
		cancelButton.addActionListener(actionListener);
		this.add(cancelButton);
		cancelButton.setBounds(630, 80, 100, 20);

		fromFileButton = theme.createButton(strings.getText("ID_TXT_FROM_FILE"), CertActionHandler.fromFileCommand);
		fromFileButton.addActionListener(actionListener);
		this.add(fromFileButton);
		fromFileButton.setBounds(630, 130, 100, 20);



		detailsButton = theme.createButton(strings.getText("ID_TXT_DETAILS"), CertActionHandler.detailsCommand);
		detailsButton.addActionListener(actionListener);
		this.add(detailsButton);
		detailsButton.setBounds(630, 280, 100, 20);
		setDetailsEnabled(false);

		detailsPane.setEditable(false);
		detailsScroll.setViewportView(detailsPane);
		this.add(detailsScroll);
		detailsScroll.setBounds(10, 190, 610, 110);


		algorithmLabel.setText(algString);
		this.add(algorithmLabel);
		algorithmLabel.setBounds(10, 310, 70, 14);

		this.add(algorithmBox);
		algorithmBox.setBounds(10, 330, 150, 22);
		// Algorithm changes reach the handler under algComboCommand; the mode box gets no
		// listener.
		algorithmBox.setActionCommand(CertActionHandler.algComboCommand);
		algorithmBox.addActionListener(actionListener);


		modeLabel.setText(modeString);
		this.add(modeLabel);
		modeLabel.setBounds(220, 310, 80, 14);

		this.add(modeBox);
		modeBox.setBounds(220, 330, 120, 22);

	}

	/**
	 * Returns the current choices under the keys algorithm and modus; a box with an empty model
	 * yields a null value.
	 */
	protected HashMap getSelection() {
		HashMap selection = new HashMap();
		selection.put("algorithm", (String) algorithmBox.getSelectedItem());
		selection.put("modus", (String) modeBox.getSelectedItem());
		return selection;

	}

	/**
	 * Fills the algorithm box from the first list and the mode box from the second list returned
	 * by loadAlgorithms. Each new model selects its first entry when it is non-empty.
	 */
	protected void initComboBoxes() {

		Log.debug("initialiseComboBoxes");
		UniqueStringLists algorithms = CertificateHelper.loadAlgorithms(context);
		String[] algorithmArray = algorithms.getFirstItems();
		String[] modeArray = algorithms.getSecondItems();

		algorithmBox.setModel(createAlgorithmModel(algorithmArray));
		modeBox.setModel(createModeModel(modeArray));
		// Must follow setting the models, because it reads the algorithm box's current selection.
		updateModeSelection();

	}

	protected void setAddEnabled(boolean enabled) {
		addButton.setEnabled(enabled);
	}

	protected void setRemoveEnabled(boolean enabled) {
		removeButton.setEnabled(enabled);
	}

	protected void setAcceptEnabled(boolean enabled) {
		acceptButton.setEnabled(enabled);
	}

	protected void setAddAllEnabled(boolean enabled) {
		addAllButton.setEnabled(enabled);
	}

	protected void setRemoveAllEnabled(boolean enabled) {
		removeAllButton.setEnabled(enabled);
	}

	protected void setDetailsEnabled(boolean enabled) {
		detailsButton.setEnabled(enabled);
	}

	/**
	 * 3DES, matched ignoring case, forces mode CBC and locks the mode box; any other algorithm
	 * unlocks it. The algorithm box must hold a selection. The mode only changes if CBC is in the
	 * mode list, because a non-editable JComboBox ignores items absent from its model.
	 */
	protected void updateModeSelection() {
		if (((String) algorithmBox.getSelectedItem()).equalsIgnoreCase("3DES")) {
			modeBox.setSelectedItem("CBC");
			modeBox.setEnabled(false);
		} else {
			modeBox.setEnabled(true);
		}
	}

	/**
	 * Replaces each box's model with the single value from the certificate source and disables
	 * both boxes. Without a certificate source the boxes are left unchanged.
	 */
	protected void applyFixedParameters() {

		if (context.getCertSource() != null) {
			Log.debug("Parameters setted");
			Log.debug("mode" + context.getCertSource().getMode());
			Log.debug("alg" + context.getCertSource().getAlgorithm());


			algorithmBox.setModel(new DefaultComboBoxModel(new Object[] { context.getCertSource().getAlgorithm() }));
			modeBox.setModel(new DefaultComboBoxModel(new Object[] { context.getCertSource().getMode() }));
			algorithmBox.setEnabled(false);
			modeBox.setEnabled(false);

		}
	}

	/**
	 * Creates a combo box model with default values
	 * @param keys the list of default values
	 */
	private DefaultComboBoxModel createModeModel(String[] keys) {
		return new DefaultComboBoxModel(keys);
	}

	/**
	 * Creates a combo box model with default values
	 * @param keys the list of default values
	 */
	private DefaultComboBoxModel createAlgorithmModel(String[] keys) {
		return new DefaultComboBoxModel(keys);
	}

	/**
	 * @param which the value for which table the selected table is required
	 * @return the selected certificates
	 */
	protected Certificate2[] getSelectedCerts(String which) {

		// Maps each stored row index to the certificate in that row of the named table; "left" and
		// "right" match ignoring case, and any other name returns null. Example: rows {0, 2} with
		// "right" give the certificates of right rows 0 and 2. The result is null when no rows are
		// stored or the array is empty, and entries stay null if the table has no rows. Indices
		// must be valid for that table.
		Certificate2 selectedCerts[] = null;
		if (selectedRows != null) {
			if (selectedRows.length > 0) {
				selectedCerts = new Certificate2[selectedRows.length];
			}
			if (selectedCerts != null) {
				for (int i = 0; i < selectedRows.length; i++) {
					Object buffer[] = null;
					if (which.equalsIgnoreCase("left")) {
						if (leftModel.getRows().size() > 0) {
							buffer = (Object[]) leftModel.getRows().elementAt(selectedRows[i]);
						}
					} else if (which.equalsIgnoreCase("right")) {
						if (rightModel.getRows().size() > 0) {
							buffer = (Object[]) rightModel.getRows().elementAt(selectedRows[i]);
						}

					} else {
						return null;
					}
					if (buffer != null) {
						if (buffer.length > 0) {
							// Each row array is expected to carry its certificate object at index
							// 2.
							selectedCerts[i] = (Certificate2) buffer[2];
						}
					}
				}
			}
		}
		return selectedCerts;
	}

	/**
	 * Keeps the array as given. An empty array also resets the no-choice label and info pane when
	 * they exist. The argument must not be null, since its length is read.
	 */
	protected void setSelectedRows(int[] selectedRows) {
		this.selectedRows = selectedRows;
		if (this.selectedRows.length <= 0) {

			if (noChoiceLabel != null) {
				noChoiceLabel.setText(strings.getText("ID_TXT_NO_CHOICE"));
			}

			if (selectionInfoPane != null) {
				selectionInfoPane.setText("");
			}

		}

	}

	protected int[] getSelectedRows() {
		return this.selectedRows;
	}

	/**
	 * Only toggles lazyButton, creating it on first use; fromFileButton is not touched.
	 */
	protected void setFromFileEnabled(boolean enabled) {

		if (lazyButton != null) {
			lazyButton.setEnabled(enabled);
		} else {
			lazyButton = new JButton();
			lazyButton.setEnabled(enabled);
		}
	}


	/**
	 * Writes the certificate's owner, issuer, key usages and validity dates and times into the
	 * details pane, using the not-defined text for each missing value. A null certificate only
	 * logs a warning and leaves the pane unchanged.
	 */
	protected void showCertDetails(Certificate2 certDetails) {

		String n = "\n";
		String t = "     ";

		String owner;
		String issuer;

		String vFrom;
		String vUntil;
		String timeFrom;
		String timeUntil;

		if (certDetails == null) {
			if (Log.isWarnEnabled()) {
				Log.warn(this.getClass().getName() + " Cannot create owner info. CertDetailsNode is null!");
			}
			return;
		}

		if (null == certDetails.getSerialNumber()) {
			String noChoice = strings.getText("ID_TXT_NO_CHOICE");
		}

		String keyUsages = this.formatList(certDetails.getKeyUsages());
		if (null == keyUsages) {
			keyUsages = t + strings.getText("ID_TXT_NOT_DEFINED") + n;
		}

		String extendedKeyUsages = this.formatList(certDetails.getExtendedKeyUsages());
		if (null == extendedKeyUsages) {
			extendedKeyUsages = t + strings.getText("ID_TXT_NOT_DEFINED");
		}

		// The second element of the subject and issuer attribute vectors is shown as the owner and
		// issuer name.
		owner = (String) certDetails.getSubjectAttributes().elementAt(1);
		if (null == owner) {
			owner = t + strings.getText("ID_TXT_NOT_DEFINED") + n;
		}

		issuer = (String) certDetails.getIssuerAttributes().elementAt(1);
		if (null == issuer) {
			issuer = t + strings.getText("ID_TXT_NOT_DEFINED") + n;
		}

		vFrom = certDetails.getValidFromDate();
		if (null == vFrom) {
			vFrom = strings.getText("ID_TXT_NOT_DEFINED");
		}

		vUntil = certDetails.getValidUntilDate();
		if (null == vUntil) {
			vUntil = strings.getText("ID_TXT_NOT_DEFINED");
		}

		timeUntil = certDetails.getValidUntilTime();
		if (null == timeUntil) {
			timeUntil = strings.getText("ID_TXT_NOT_DEFINED");
		}

		timeFrom = certDetails.getValidFromTime();
		if (null == timeFrom) {
			timeFrom = strings.getText("ID_TXT_NOT_DEFINED");
		}

		// Each fragment pairs by position with the style name at the same index in the next array,
		// so both arrays must keep the same length of fifteen.
		String[] text =
			{
				strings.getText("ID_TXT_OWNER") + n,
				owner + n,
				strings.getText("ID_TXT_ISSUER") + n,
				issuer + n,
				strings.getText("ID_TXT_GENERAL_PURPOSE") + n,
				keyUsages + n,
				strings.getText("ID_TXT_EXTENDED_KEY_PURPOSE") + n,
				extendedKeyUsages + n + n,
				strings.getText("ID_TXT_VALID") + n,
				t + strings.getText("ID_TXT_FROM") + " ",
				vFrom + n,
				t + t + timeFrom + " " + strings.getText("ID_TXT_DEFAULT_TIME") + n,
				t + strings.getText("ID_TXT_UNTIL") + " ",
				vUntil + n,
				t + t + timeUntil + " " + strings.getText("ID_TXT_DEFAULT_TIME") + n };

		// Style name for each text fragment
		String[] html =
			new String[] { "bold", "regular", "bold", "regular", "bold", "regular", "bold", "regular", "bold", "bold",
					"regular", "regular", "bold", "regular", "regular" };
		StyledDocument info = buildDocument(text, html);
		detailsPane.setStyledDocument(info);

	}

	/**
	 * Appends each content string to a fresh document with the style named at the same index, so
	 * styleNames must be at least as long as content. A failed insertion is logged and reported,
	 * and the partly filled document is still returned.
	 */
	protected StyledDocument buildDocument(String[] content, String[] styleNames) {

		String[] className = content;
		String[] classText = styleNames;
		StyledDocument doc = null;
		Object value = null;
		Object attrs = null;
		int addLength = -1;
		doc = new DefaultStyledDocument();
		initStyles(doc);
		try {

			for (int i = 0; i < className.length; i++) {
				String str = className[i];
				Style style = doc.getStyle(classText[i]);
				doc.insertString(doc.getLength(), str, style);
			}

		} catch (BadLocationException ble) {
			if (Log.isEnabled()) {
				Log.error(getClass().getName() + " " + ble.getMessage());
			}
			ErrorHandler2.getInstance().report(ble, context.getSearchTerm(), ErrorHandler2.LEVEL_ERROR);
		}
		return doc;
	}

	/**
	 * Defines "regular" as the default style with the theme font at size 11, and "bold" as a child
	 * of regular that adds bold weight and inherits the font family.
	 */
	protected void initStyles(StyledDocument doc) {
		Style regularStyle =
			doc.addStyle("regular", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));

		StyleConstants.setFontFamily(regularStyle, theme.getCurrentFontName());
		StyleConstants.setFontSize(regularStyle, 11);

		Style boldStyle = doc.addStyle("bold", regularStyle);
		StyleConstants.setBold(boldStyle, true);
		StyleConstants.setFontSize(boldStyle, 11);

	}

	/**
	 * Renders a string vector as one line per entry, each indented by four spaces and ending in a
	 * newline. Entries starting with ID_ are looked up as localized text keys; others are shown as
	 * is. A null vector gives the not-defined text and an empty one an empty string. Example:
	 * entries ID_X and foo give the text for ID_X, then foo, each on its own indented line.
	 */
	protected String formatList(Vector cell) {
		String tab = "    ";

		Vector createVec = cell;
		if (null == createVec)
			return strings.getText("ID_TXT_NOT_DEFINED");

		String listContent = null;
		if (!createVec.isEmpty()) {

			String nextEntryDisp = null;
			Object entry = null;

			for (int i = 0; i < createVec.size(); i++) {

				String nextEntry = (String) createVec.elementAt(i);
				if (nextEntry.startsWith("ID_")) {
					nextEntryDisp = tab + strings.getText(nextEntry);
				} else {
					nextEntryDisp = tab + nextEntry;
				}
				if (null == listContent) {
					listContent = nextEntryDisp + "\n";
				} else {
					listContent = listContent + nextEntryDisp + "\n";
				}
			}
			return listContent;
		} else {
			// Vector is empty
			return "";
		}
	}


}
// end of CertSelectionPanel
