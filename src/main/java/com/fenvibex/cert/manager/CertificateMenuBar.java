/*
 * Builds the certificate manager's menu bar and tool bar, and sends every menu item and tool-bar
 * button created here to one actionPerformed handler, which dispatches on the action command
 * string. Most actions build a request with NativeCommandBuilder and send it through the
 * NativeCommitter. A null or "<FAILED/>" reply, and for some actions "<EXIST/>" or "<FORBIDDEN/>",
 * becomes a message. On success the data is reloaded through reloadCertificates and the changed
 * flag is set. updateMenuStates derives which entries are enabled from the selected panel and the
 * table selection count. The current file name, the changed flags and a snapshot of table rows for
 * the search field are shared by these methods.
 */
package com.fenvibex.cert.manager;

import com.fenvibex.aboutdialog.AboutDialogThread;
import com.fenvibex.cert.crl.CrlTableModel;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.CertificateExporter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.TableSortListener;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.res.font.PdfHelpOpener;
import com.fenvibex.res.font.TableFilter;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class CertificateMenuBar extends JMenuBar implements ActionListener {

	/**
	 * UI helper taken from the controller. It is used for every message, confirm and option
	 * dialog, for XML debug logging, for the tool-bar border colour and for the compact-size
	 * checks.
	 */
	private UiSettings messageDialog = null;
	private LanguageManager translator = null;
	/**
	 * Sends the request strings built by NativeCommandBuilder and returns the native module's
	 * reply. Its getData() value is the first argument of every request built in this class.
	 */
	private NativeCommitter commitClient = null;
	/**
	 * Actions object from the controller that opens file choosers, detail views and CRL export.
	 * Its refreshAll redraws the views after data changes, and its parent window is set to the
	 * manager in the constructor.
	 */
	private CertificateActions certificateView = null;

	private AdminContext controller = null;
	/**
	 * The frame whose title updateTitle rewrites and whose askMe handles the exit command.
	 */
	private CertificateManager certificateManager = null;

	// -----------------------------------------------------------------------------------------------------------------
	// menus and menu items
	// -----------------------------------------------------------------------------------------------------------------
	private JMenu fileMenu = null;
	private JMenu helpMenu = null;
	private JMenu toolsMenu = null;
	private JMenu certificateMenu = null;
	private JMenu crlMenu = null;
	private JMenu ctlMenu = null;
	private JMenu trustLevelMenu = null;
	/**
	 * Created in the constructor before buildMenus fills it. It is not added to this menu bar, so
	 * the owner must fetch it through getToolBar and place it.
	 */
	private JToolBar toolBar = null;
	private JMenuItem detailsMenuItem = null;

	private JMenuItem importMenuItem = null;
	private JMenuItem exportMenuItem = null;
	private JMenuItem deleteMenuItem = null;

	// menu for Crl management
	private JMenuItem crlImportMenuItem = null;
	private JMenuItem crlDeleteMenuItem = null;
	private JMenuItem crlExportMenuItem = null;
	private JMenuItem crlDetailsItem = null;

	private JMenuItem germanItem = null;
	private JMenuItem englishItem = null;
	private JMenuItem russianItem = null;

	private JMenuItem helpItem = null;
	private JMenuItem infoItem = null;

	private JMenuItem exitItem = null;
	private JMenuItem saveAsItem = null;
	private JMenuItem saveItem = null;
	private JMenuItem openItem = null;
	private JMenuItem newItem = null;

	private JMenuItem trustItem = null;
	private JMenuItem nonTrustItem = null;
	private JMenuItem neutralItem = null;

	private JMenuItem ctlImportItem = null;
	private JMenuItem ctlDeleteItem = null;
	private JMenuItem ctlDetailsItem = null;
	private JMenuItem ctlExportItem = null;

	// flags for languages
	private boolean germanSelected = false;
	private boolean englishSelected = false;
	private boolean russianSelected = false;

	/**
	 * Label lists refilled by loadMenuLabelLists on each language change. Each list holds one
	 * entry per item of its menu, in menu order, with null where the menu has a separator.
	 */
	private Vector<String> fileMenuLabels = null;
	private Vector<String> certMenuLabels = null;
	private Vector<String> toolMenuLabels = null;
	private Vector<String> helpMenuLabels = null;
	private Vector<String> crlMenuLabels = null;

	// -----------------------------------------------------------------------------------------------------------------
	// commands for action listener
	// -----------------------------------------------------------------------------------------------------------------
	private String newCommand = "new";
	/**
	 * Action commands are compared case-insensitively in actionPerformed and updateToolTips. A
	 * menu item and a tool-bar button that share a command string run the same branch.
	 */
	private String saveCommand = "save";
	private String saveAsCommand = "saveas";
	private String openCommand = "open";
	private String exitCommand = "exit";

	private String importCommand = "import";
	private String exportCommand = "export";
	private String deleteCertCommand = "delete_crt";
	private String crlDeleteCommand = "crl_delete";
	private String crlDetailsCommand = "crl_details";
	private String exportCrlCommand = "export_crl";
	private String crlImportCommand = "crl_import";

	private String ctlDeleteCommand = "ctl-delete";
	private String ctlExportCommand = "ctl-export";
	private String ctlDetailsCommand = "ctl-details";
	private String ctlImportCommand = "ctl-import";

	private String helpCommand = "help";
	private String infoCommand = "info";
	private String detailsCommand = "details";
	private String searchCommand = "search";

	// -------------------------------------------------------------------------------------------------------------------
	// language variables
	// -------------------------------------------------------------------------------------------------------------------
	private String germanLocale = "de_DE";
	/**
	 * Each locale code is compared with the language reported by the LanguageManager, passed to
	 * changeLanguage, and used as the action command of the matching item in the tools menu.
	 */
	private String englishLocale = "en_EN";
	private String russianLocale = "ru_RU";

	// -------------------------------------------------------------------------------------------------------------------
	// trust level commands
	// -------------------------------------------------------------------------------------------------------------------
	private String trustCommand = "trust";
	/**
	 * Commands of the trust-level submenu. actionPerformed maps them to levels 0, 1 and 2 for
	 * updateTrustLevel.
	 */
	private String nonTrustCommand = "nontrust";
	private String neutralCommand = "neutral";

	/**
	 * Path of the currently loaded or last saved database. Null means no file, which updateTitle
	 * shows as the new-file text; closeFile sets it back to null.
	 */
	private String currentFileName = null;

	// -------------------------------------------------------------------------------------------------------------------
	// toolBar buttons
	// -------------------------------------------------------------------------------------------------------------------
	private JButton importButton = null;
	private JButton exportButton = null;
	private JButton deleteButton = null;
	private JButton crlDeleteButton = null;
	private JButton crlImportButton = null;
	private JButton crlExportButton = null;
	private JButton ctlDeleteButton = null;
	private JButton ctlImportButton = null;
	private JButton ctlExportButton = null;
	private JButton detailsButton = null;

	/**
	 * Icons swapped onto the language items so that only the active language carries okIcon.
	 */
	private ImageIcon okIcon = null;
	private ImageIcon okInactiveIcon = null;

	// -------------------------------------------------------------------------------------------------------------------
	// menu mnemonics
	// -------------------------------------------------------------------------------------------------------------------
	private int fileMnemonic = KeyEvent.VK_D;
	/**
	 * Mnemonics for menu items. createMenuItem treats -1 as no mnemonic, which several items use.
	 */
	private int newMnemonic = KeyEvent.VK_N;
	private int openMnemonic = KeyEvent.VK_O;
	private int saveMnemonic = KeyEvent.VK_S;
	private int saveAsMnemonic = KeyEvent.VK_A;
	private int certificateMnemonic = KeyEvent.VK_Z;
	private int importMnemonic = KeyEvent.VK_I;
	private int exportMnemonic = KeyEvent.VK_E;
	private int deleteMnemonic = KeyEvent.VK_L;
	private int helpMnemonic = KeyEvent.VK_H;
	private int detailsMnemonic = KeyEvent.VK_T;

	// -------------------------------------------------------------------------------------------------------------------
	// data changed since last operation
	// -------------------------------------------------------------------------------------------------------------------
	private boolean dataChanged = false;

	/**
	 * dataChanged, declared above, is set by every successful import, delete or trust change. It
	 * is cleared by save, save-as, open and closeFile, and it gates the New and Open commands.
	 * crlChanged is set true after each successful save and false on open and close.
	 */
	private boolean crlChanged = false;

	// search variables
	SearchField searchField = null;

	/**
	 * Base of each search. It is filled from allRows on the first search and set back to null with
	 * allRows whenever the table is reloaded or the search is cleared.
	 */
	private Vector filteredRows = null;
	/**
	 * Snapshot of the table items taken at the first search after a reload. Later searches filter
	 * this full set rather than the subset currently shown.
	 */
	private Vector allRows = null;

	/**
	 * Accelerators for the menu items. The last argument false makes each fire on key press rather
	 * than release.
	 */
	private KeyStroke newKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N,
			InputEvent.CTRL_MASK, false);
	private KeyStroke openKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_O,
			InputEvent.CTRL_MASK, false);
	private KeyStroke helpKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1,
			0);
	private KeyStroke infoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_I,
			InputEvent.CTRL_MASK, false);
	private KeyStroke saveKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S,
			InputEvent.CTRL_MASK, false);
	private KeyStroke exitKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Q,
			InputEvent.CTRL_MASK, false);
	private KeyStroke saveAsKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S,
			InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false);
	private KeyStroke exportKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_E,
			InputEvent.CTRL_MASK | InputEvent.ALT_MASK, false);
	/**
	 * Used by the certificate, CRL and CTL import items alike.
	 */
	private KeyStroke importKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_I,
			InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false);
	private KeyStroke detailsKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_D,
			InputEvent.CTRL_MASK | InputEvent.ALT_MASK, false);
	/**
	 * Shared by the certificate and CRL delete items. actionPerformed checks the selected panel
	 * for each delete command, so only the entry that matches the shown panel takes effect.
	 */
	private KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_X,
			InputEvent.CTRL_MASK | InputEvent.ALT_MASK, false);

	// =================================================================================================================
	// Constructor of the menu bar
	// =================================================================================================================
	protected CertificateMenuBar(AdminContext controller, CertificateManager certMgr) {

		// The UI helper, language manager, committer and actions object are fetched from the
		// controller once here and kept in fields, so the controller must already provide them.
		this.controller = controller;
		this.certificateManager = certMgr;

		messageDialog = this.controller.getUiHelper();
		translator = this.controller.getLanguageManager();
		commitClient = this.controller.getNativeCommitter();
		certificateView = this.controller.getCertificateActions();
		certificateView.setParentWindow(certificateManager);

		// Must run before buildMenus, which picks the language item icons from the three flags.
		initLanguageFlags(); // check language and set correct flag

		// load icons
		okIcon = UiSettings.loadIcon("OK_16x16.png");
		okInactiveIcon = UiSettings.loadIcon("OK_inaktiv_16x16.png");

		// list for menu-labels
		fileMenuLabels = new Vector<String>();
		certMenuLabels = new Vector<String>();
		toolMenuLabels = new Vector<String>();
		helpMenuLabels = new Vector<String>();
		crlMenuLabels = new Vector<String>();

		// init searchField
		searchField = new SearchField(this);

		// The tool bar and the search field must exist before buildMenus, which adds the buttons
		// and the field to the tool bar.
		toolBar = new JToolBar(translator.getText("ID_TXT_OL_CERTSMGR"));

		// add all menus with their menu items
		buildMenus();

		// put menus to the menu bar
		add(fileMenu);
		// Menus appear left to right in the order added: file, certificate, CRL, CTL, tools, help.
		add(certificateMenu);
		add(crlMenu);
		add(ctlMenu);
		add(toolsMenu);
		add(helpMenu);
		requestFocusInWindow(true);
	}

	/**
	 * Initialize the flags for the language variables.
	 */
	private void initLanguageFlags() {

		// Sets exactly one of the three flags when the current language equals a known locale
		// ignoring case, so "DE_de" selects German. Any other value leaves all three false, and
		// buildMenus then gives no language item an icon.
		String usedLang = translator.getCurrentLanguage();
		controller.logTrace(getSimpleClassName(), "checkCurrentlyUsedLanguage()",
				"currently used language - " + usedLang);

		if (usedLang.equalsIgnoreCase(germanLocale)) {
			// German is activated
			germanSelected = true;
			englishSelected = false;
			russianSelected = false;
		} else if (usedLang.equalsIgnoreCase(englishLocale)) {
			// English is activated
			germanSelected = false;
			englishSelected = true;
			russianSelected = false;
		} else if (usedLang.equalsIgnoreCase(russianLocale)) {
			// Russian is activated
			germanSelected = false;
			englishSelected = false;
			russianSelected = true;
		}
	}

	/**
	 * Class name used as the source tag in controller trace logs.
	 */
	private String getSimpleClassName() {

		return this.getClass().getSimpleName();
	}

	/**
	 * @return JToolBar - the tool-bar for the certificate management
	 */
	public JToolBar getToolBar() {

		return this.toolBar;
	}

	/**
	 * Creates all menus, menu items and tool-bar buttons of the Certificate-Manager.<br>
	 * The enabled state of the menus and the buttons is set by setCertificateState(int).<br>
	 */
	private void buildMenus() {

		// space between buttons
		Dimension space = new Dimension(3, 3);
		// Gap sizes for the rigid areas between tool-bar buttons. bigSpace is used once, before
		// the glue that pushes the search field to the right end.
		Dimension bigSpace = new Dimension(15, 15);

		// create "File" menu
		fileMenu = new JMenu(translator.getText("ID_TXT_FILE"));
		fileMenu.setMnemonic(fileMnemonic);

		// "new" menu item; its tool-bar button is created but not shown
		newItem = createMenuItem(translator.getText("ID_TXT_NEW"), "ZertifikatNeu_16x16.png", newMnemonic, newKeyStroke,
				newCommand);
		createToolBarButton("Neu_32x32.png", newCommand, translator.getText("ID_TXT_NEW_FILE"), translator
				.getText("ID_TXT_NEW"));

		// "open" menu item
		openItem = createMenuItem(translator.getText("ID_TXT_OPEN") + "...", "Oeffnen_16x16.png", openMnemonic, openKeyStroke,
				openCommand);
		createToolBarButton("Oeffnen_32x32.png", openCommand, translator.getText("ID_TXT_FILE_OPEN"), translator
				.getText("ID_TXT_OPEN"));

		// "save" menu item
		saveItem = createMenuItem(translator.getText("ID_TXT_SAVE"), "Speichern_16x16.png", saveMnemonic, saveKeyStroke,
				saveCommand);
		createToolBarButton("Speichern_32x32.png", saveAsCommand, translator.getText("ID_TXT_SAVE_AS"), translator
				.getText("ID_TXT_SAVE_AS"));

		// "save as" menu item
		saveAsItem = createMenuItem(translator.getText("ID_TXT_SAVE_AS") + " ...", null, saveAsMnemonic, saveAsKeyStroke,
				saveAsCommand);

		// The visible tool-bar order built below is: separator, export, import, delete, separator,
		// CRL import, export and delete, separator, CTL import, export and delete, separator,
		// details, then glue and the search field.
		toolBar.add(Box.createRigidArea(space));
		toolBar.add(this.createToolBarSeparator());
		toolBar.add(Box.createRigidArea(space));

		// "exit" menu item
		exitItem = createMenuItem(translator.getText("ID_TXT_EXIT"), null, -1, exitKeyStroke, exitCommand);
		// The file menu items are added in this order, which must match fileMenuLabels for
		// applyMenuLabels.
		fileMenu.add(newItem);
		fileMenu.add(openItem);
		fileMenu.add(saveItem);
		fileMenu.add(saveAsItem);
		fileMenu.addSeparator();
		fileMenu.add(exitItem);

		// ---------------------------------------------------------------------------------------
		// ---------------------------------------------------------------------------------------
		// menu for Certificate management

		certificateMenu = new JMenu(translator.getText("ID_TXT_CERTIFICATE"));
		certificateMenu.setMnemonic(certificateMnemonic);

		// export
		exportMenuItem = createMenuItem(translator.getText("ID_TXT_EXPORT"), "ZertifikatExport_16x16.png", exportMnemonic,
				exportKeyStroke, exportCommand);
		// Export is created and added before import and delete, so it is the first visible button
		// after the leading separator.
		exportButton = createToolBarButton("Export_32x32.png", exportCommand, translator.getText("ID_TXT_CERT_EXPORT"), translator
				.getText("ID_TXT_CERT_EXPORT"));
		this.toolBar.add(exportButton);
		toolBar.add(Box.createRigidArea(space));
		certificateMenu.add(exportMenuItem);

		// import
		importMenuItem = createMenuItem(translator.getText("ID_TXT_IMPORT"), "ZertifikatImport_16x16.png", importMnemonic,
				importKeyStroke, importCommand);
		certificateMenu.add(importMenuItem);

		toolBar.add(Box.createRigidArea(space));

		// ---------------------------------------------------------------------------------------
		// ---------------------------------------------------------------------------------------
		// menu for CRL management

		crlMenu = new JMenu(translator.getText("ID_TXT_CRLS"));
		// CRL items get no mnemonic (-1).
		crlImportMenuItem = createMenuItem(translator.getText("ID_TXT_IMPORT"), "SperrlisteImport_16x16.png", -1,
				importKeyStroke, crlImportCommand);
		crlMenu.add(crlImportMenuItem);

		crlExportMenuItem = createMenuItem(translator.getText("ID_TXT_EXPORT"), "SperrlisteExport_16x16.png", -1, null,
				exportCrlCommand);
		crlMenu.add(crlExportMenuItem);

		crlDetailsItem = createMenuItem(translator.getText("ID_TXT_DETAILS"), "SperrlisteDetails_16x16.png", -1, null,
				crlDetailsCommand);
		crlMenu.add(crlDetailsItem);

		crlDeleteMenuItem = createMenuItem(translator.getText("ID_TXT_DELETE"), "Sperrliste(CRL)Loeschen_16x16.png",
				deleteMnemonic, deleteKeyStroke, crlDeleteCommand);
		crlMenu.addSeparator();
		crlMenu.add(crlDeleteMenuItem);

		// import and delete buttons for certificates
		importButton = createToolBarButton("Import_32x32.png", importCommand, translator.getText("ID_TXT_CERT_IMPORT"), translator
				.getText("ID_TXT_CERT_IMPORT"));
		// Creating a button does not place it. A button becomes visible only after toolBar.add.
		deleteButton = createToolBarButton("Loeschen_32x32.png", deleteCertCommand, translator.getText("ID_TXT_CERT_DELETE"),
				translator.getText("ID_TXT_CERT_DELETE"));

		toolBar.add(importButton);
		toolBar.add(Box.createRigidArea(space));
		toolBar.add(deleteButton);
		toolBar.add(Box.createRigidArea(space));

		toolBar.add(this.createToolBarSeparator());
		toolBar.add(Box.createRigidArea(space));

		crlImportButton = createToolBarButton("SperrlisteImport_CRL_32x32.png", crlImportCommand, translator
				.getText("ID_TXT_CRL_IMPORT"), translator.getText("ID_TXT_CRL_IMPORT"));
		toolBar.add(crlImportButton);
		toolBar.add(Box.createRigidArea(space));

		crlExportButton = createToolBarButton("SperrlisteExport(CRL)_32x32.png", exportCrlCommand, translator
				.getText("ID_TXT_EXPORT_CRL"), translator.getText("ID_TXT_EXPORT_CRL"));
		toolBar.add(crlExportButton);
		toolBar.add(Box.createRigidArea(space));

		crlDeleteButton = createToolBarButton("Sperrliste_CRL_Loeschen_32x32.png", crlDeleteCommand, translator
				.getText("ID_TXT_CRL_DELETE"), translator.getText("ID_TXT_CRL_DELETE"));
		toolBar.add(crlDeleteButton);
		toolBar.add(Box.createRigidArea(space));
		toolBar.add(this.createToolBarSeparator());
		toolBar.add(Box.createRigidArea(space));

		// The CTL menu and its buttons are built like the CRL ones, but setCertificateState and
		// every panel case of updateMenuStates switch them off.
		ctlMenu = new JMenu(translator.getText("ID_TXT_CTL_SHORT"));

		ctlImportItem = createMenuItem(translator.getText("ID_TXT_IMPORT"), "Vertrauensliste(CTL)_16x16.png", -1,
				importKeyStroke, ctlImportCommand);
		ctlMenu.add(ctlImportItem);

		ctlExportItem = createMenuItem(translator.getText("ID_TXT_EXPORT"), "Vertrauensliste(CTL)_16x16.png", -1, null,
				ctlExportCommand);
		ctlMenu.add(ctlExportItem);

		ctlDetailsItem = createMenuItem(translator.getText("ID_TXT_DETAILS"), "Vertrauensliste(CTL)_16x16.png", -1, null,
				ctlDetailsCommand);
		ctlMenu.add(ctlDetailsItem);

		ctlDeleteItem = createMenuItem(translator.getText("ID_TXT_DELETE"), "Vertrauensliste(CTL)_16x16.png", -1, null,
				ctlDeleteCommand);

		ctlMenu.addSeparator();
		ctlMenu.add(ctlDeleteItem);

		// toolBar:
		ctlImportButton = createToolBarButton("Vertrauensliste(CTL)_32x32.png", ctlImportCommand, translator
				.getText("ID_TXT_CTL_IMPORT"), translator.getText("ID_TXT_CTL_IMPORT"));
		toolBar.add(ctlImportButton);
		toolBar.add(Box.createRigidArea(space));

		ctlExportButton = createToolBarButton("Vertrauensliste(CTL)_32x32.png", ctlExportCommand, translator
				.getText("ID_TXT_CTL_EXPORT"), translator.getText("ID_TXT_CTL_EXPORT"));
		toolBar.add(ctlExportButton);
		toolBar.add(Box.createRigidArea(space));

		ctlDeleteButton = createToolBarButton("Vertrauensliste(CTL)_32x32.png", ctlDeleteCommand, translator
				.getText("ID_TXT_CTL_DELETE"), translator.getText("ID_TXT_CTL_DELETE"));
		toolBar.add(ctlDeleteButton);
		toolBar.add(Box.createRigidArea(space));
		toolBar.add(this.createToolBarSeparator());
		toolBar.add(Box.createRigidArea(space));

		// details
		detailsMenuItem = createMenuItem(translator.getText("ID_TXT_DETAILS"), "Zertifikat_16x16.png", detailsMnemonic,
				detailsKeyStroke, detailsCommand);
		detailsButton = createToolBarButton("Details_32x32.png", detailsCommand, translator.getText("ID_TXT_DETAILS"), translator
				.getText("ID_TXT_DETAILS"));
		// Disabled at creation. setCertificateState at the end of buildMenus recomputes it anyway.
		detailsButton.setEnabled(false);
		toolBar.add(detailsButton);

		certificateMenu.add(detailsMenuItem);

		// submenu for the trust level
		trustLevelMenu = new JMenu(translator.getText("ID_TXT_TRUSTLVL_EDIT"));
		certificateMenu.add(trustLevelMenu);

		// trust menu items
		trustItem = createMenuItem(translator.getText("ID_TXT_STATUS_TRUST"), "OK_16x16.png", -1, null, trustCommand);
		nonTrustItem = createMenuItem(translator.getText("ID_TXT_STATUS_NON_TRUST"), "NichtOK_16x16.png", -1, null, nonTrustCommand);
		neutralItem = createMenuItem(translator.getText("ID_TXT_STATUS_NEUTRALLY"), "Warnung_16x16.png", -1, null, neutralCommand);
		trustLevelMenu.add(trustItem);
		trustLevelMenu.add(nonTrustItem);
		trustLevelMenu.add(neutralItem);

		// ---------------------------------------------------------------------------------------
		// ---------------------------------------------------------------------------------------
		toolsMenu = new JMenu(translator.getText("ID_TXT_TOOL"));
		toolsMenu.setMnemonic(certificateMnemonic);

		// Icon names for the language items: the active language gets the OK icon and the others
		// the inactive one. With no flag set, all three stay null and createMenuItem adds no icon.
		String germanOkIcon = null;
		String englishOkIcon = null;
		String russianOkIcon = null;

		// choose images in dependency on what is the language is enabled
		if (germanSelected) {
			germanOkIcon = "OK_16x16.png";
			englishOkIcon = "OK_inaktiv_16x16.png";
			russianOkIcon = "OK_inaktiv_16x16.png";
		} else if (englishSelected) {
			englishOkIcon = "OK_16x16.png";
			germanOkIcon = "OK_inaktiv_16x16.png";
			russianOkIcon = "OK_inaktiv_16x16.png";
		} else if (russianSelected) {
			englishOkIcon = "OK_inaktiv_16x16.png";
			germanOkIcon = "OK_inaktiv_16x16.png";
			russianOkIcon = "OK_16x16.png";
		}

		// language menu
		germanItem = createMenuItem(translator.getText("ID_TXT_GERMAN"), germanOkIcon, -1, null, germanLocale);
		// Each language item uses its locale code as its action command, which is how
		// actionPerformed recognises it.
		englishItem = createMenuItem(translator.getText("ID_TXT_ENGLISH"), englishOkIcon, -1, null, englishLocale);
		russianItem = createMenuItem(translator.getText("ID_TXT_RUSSIAN"), russianOkIcon, -1, null, russianLocale);
		toolsMenu.add(germanItem);
		toolsMenu.add(englishItem);
		toolsMenu.add(russianItem);

		// now under menu Certificate
		deleteMenuItem = createMenuItem(translator.getText("ID_TXT_DELETE"), "ZertifikatLoeschen_16x16.png", deleteMnemonic,
				deleteKeyStroke, deleteCertCommand);
		certificateMenu.addSeparator();
		certificateMenu.add(deleteMenuItem);

		// ---------------------------------------------------------------------------------------
		// ---------------------------------------------------------------------------------------
		// create "Help" menu
		helpMenu = new JMenu(translator.getText("ID_TXT_HELP_NODOTS"));
		helpMenu.setMnemonic(helpMnemonic);

		// help menu item
		helpItem = createMenuItem(translator.getText("ID_TXT_HELP"), "Hilfe_16x16.png", helpMnemonic, helpKeyStroke, helpCommand);
		helpMenu.add(helpItem);

		// info menu item
		infoItem = createMenuItem(translator.getText("ID_TXT_INFO"), "Info_16x16.png", -1, infoKeyStroke, infoCommand);
		helpMenu.add(infoItem);

		// search field at the end of the tool-bar
		Dimension searchDimension = new Dimension(130, 20);

		// Minimum, preferred and maximum sizes are all 130x20, so the tool-bar layout cannot
		// stretch or shrink the field.
		searchField.setPreferredSize(searchDimension);
		searchField.setMinimumSize(searchDimension);
		searchField.setMaximumSize(searchDimension);
		searchField.setEditable(true);

		toolBar.add(Box.createRigidArea(space));
		toolBar.add(Box.createRigidArea(space));
		toolBar.add(Box.createRigidArea(space));
		toolBar.add(Box.createRigidArea(bigSpace));
		// The glue takes up the free width and pushes the search field to the right edge.
		toolBar.add(Box.createHorizontalGlue());
		toolBar.add(Box.createRigidArea(space));
		toolBar.add(searchField);
		toolBar.add(Box.createRigidArea(space));
		// This call reaches updateMenuStates. It therefore needs every button and menu created
		// above, and a controller that already answers getPanelSelection.
		setCertificateState(0);
	}

	/**
	 * This method de-activates or activates the buttons within the tool-bar and the related menu-items for the
	 * certificates-management.
	 * 
	 * @param state <br>
	 *        &lt;= 1 - de-activates the certificate export, delete and details entries. Activates the certificate
	 *        import and the CRL import.<br>
	 *        In all cases the states are then updated for the currently selected panel.
	 */
	public void setCertificateState(int state) {

		// A state above 1 skips this reset and only runs updateMenuStates.
		if (state <= 1) {
			detailsButton.setEnabled(false);
			exportButton.setEnabled(false);
			deleteButton.setEnabled(false);

			certificateMenu.setEnabled(true); // Certificates-Menu
			importButton.setEnabled(true);
			importMenuItem.setEnabled(true);

			// trust levels not active by default - only if something is selected
			exportMenuItem.setEnabled(false);
			deleteMenuItem.setEnabled(false);
			detailsMenuItem.setEnabled(false);
			crlDeleteMenuItem.setEnabled(false);
			trustLevelMenu.setEnabled(false);

			crlMenu.setEnabled(true);
			crlImportMenuItem.setEnabled(true);
			crlDeleteMenuItem.setEnabled(false);
			crlExportMenuItem.setEnabled(false);
			crlDetailsItem.setEnabled(false);

			ctlMenu.setEnabled(false);
		}
		updateMenuStates();
	}

	/**
	 * Recomputes the enabled states from the panel chosen in the controller and, for certificates
	 * and CRLs, from how many table rows are selected. Panel values other than 0, 1 and 2 change
	 * nothing.
	 */
	public void updateMenuStates() {

		int nrOfSelected = -1;

		// what is selected? 0 = certificates, 1 = CRLs, 2 = CTLs
		int contentType = controller.getPanelSelection().getSelectedPanel();
		switch (contentType) {
			case 0: {
				// "Certificates" is selected!

				ctlMenu.setEnabled(false);
				ctlDeleteButton.setEnabled(false);
				ctlImportButton.setEnabled(false);
				ctlExportButton.setEnabled(false);

				crlDeleteButton.setEnabled(false);
				crlImportButton.setEnabled(false);
				crlExportButton.setEnabled(false);
				crlMenu.setEnabled(false);

				importMenuItem.setEnabled(true);
				CertTableModel certModel = null;
				certModel = controller.getCertTableModel();
				// Without a certificate table model, only the CRL and CTL entries are disabled and
				// the import item enabled. The other certificate entries keep their earlier state.
				if (null != certModel) {
					// button depends on rows
					nrOfSelected = certModel.getSelectedCount();
					// Example: with 3 rows selected, export, delete, import and the trust-level
					// submenu are enabled but details is disabled, because details needs exactly 1
					// row.
					if (nrOfSelected < 1) {
						// no item -> disable details & export & delete
						exportButton.setEnabled(false);
						deleteButton.setEnabled(false);

						importButton.setEnabled(true);

						// disable menu
						detailsMenuItem.setEnabled(false);
						exportMenuItem.setEnabled(false);
						deleteMenuItem.setEnabled(false);
						trustLevelMenu.setEnabled(false);

						detailsButton.setEnabled(false);

					} else {
						// some item is selected and activate export & delete
						// and import

						exportButton.setEnabled(true);
						deleteButton.setEnabled(true);

						importButton.setEnabled(true);

						if (nrOfSelected == 1) {
							detailsButton.setEnabled(true);
							detailsMenuItem.setEnabled(true);
						} else {
							detailsButton.setEnabled(false);
							detailsMenuItem.setEnabled(false);
						}

						// enable menu
						importMenuItem.setEnabled(true);
						exportMenuItem.setEnabled(true);
						deleteMenuItem.setEnabled(true);
						trustLevelMenu.setEnabled(true);
					}
				}
			}
				break;

			// On the CRL panel, certificate import, export and delete are switched off. CRL import
			// stays enabled whatever the selection, while CRL delete and export need at least one
			// selected row and details exactly one.
			case 1: {
				ctlMenu.setEnabled(false);
				ctlDeleteButton.setEnabled(false);
				ctlImportButton.setEnabled(false);
				ctlExportButton.setEnabled(false);

				importButton.setEnabled(false);
				importMenuItem.setEnabled(false);
				exportButton.setEnabled(false);
				deleteButton.setEnabled(false);

				// The shared details button follows the CRL selection here, so the details command
				// it sends opens CRL details on this panel.
				nrOfSelected = controller.getCrlTableModel().getSelectedCount();
				if (nrOfSelected < 1) {
					// no item -> disable details & export
					detailsButton.setEnabled(false);

					// disable crl menu
					crlDeleteMenuItem.setEnabled(false);
					crlDeleteButton.setEnabled(false);
					crlExportButton.setEnabled(false);

					crlImportButton.setEnabled(true); // it is ALWAYS ENABLED!
					crlMenu.setEnabled(true);
					crlImportMenuItem.setEnabled(true);
					crlDeleteMenuItem.setEnabled(false);
					crlExportMenuItem.setEnabled(false);
					crlDetailsItem.setEnabled(false);

				} else {

					crlDeleteMenuItem.setEnabled(true);
					crlDeleteButton.setEnabled(true);
					crlImportButton.setEnabled(true);
					crlExportButton.setEnabled(true);

					crlMenu.setEnabled(true);
					crlImportMenuItem.setEnabled(true);
					crlDeleteMenuItem.setEnabled(true);
					crlExportMenuItem.setEnabled(true);

					if (nrOfSelected == 1) {
						crlDetailsItem.setEnabled(true);
						detailsButton.setEnabled(true);
					} else {
						crlDetailsItem.setEnabled(false);
						detailsButton.setEnabled(false);
					}
				}
			}
				break;

			// On the CTL panel, every certificate, CRL and CTL button and the CRL and CTL menus
			// are disabled. The certificate menu items are left as they were.
			case 2:
				importButton.setEnabled(false);
				exportButton.setEnabled(false);
				deleteButton.setEnabled(false);
				crlDeleteButton.setEnabled(false);
				crlImportButton.setEnabled(false);
				crlExportButton.setEnabled(false);
				crlMenu.setEnabled(false);
				detailsButton.setEnabled(false);

				ctlMenu.setEnabled(false);
				ctlDeleteButton.setEnabled(false);
				ctlImportButton.setEnabled(false);
				ctlExportButton.setEnabled(false);
				break;

		}
	}

	/**
	 * Turns the certificate entries one way and the CRL entries the opposite way. updateMenuStates
	 * then overrides them for the shown panel, so any entry that method touches ends up following
	 * the panel and the selection.
	 */
	public void setCertificateMenuEnabled(boolean enabled) {

		controller.logTrace(getSimpleClassName(), "toggleCertsMenu", " toggle certificates-menu to " + enabled);

		certificateMenu.setEnabled(enabled);
		exportButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);

		crlMenu.setEnabled(!enabled);
		crlDeleteButton.setEnabled(!enabled);
		updateMenuStates();
	}

	/**
	 * Re-runs updateMenuStates; the argument does not change the outcome.
	 */
	public void refreshMenuStates(boolean activate) {

		updateMenuStates();
	}

	// ---------------------------------------------------------------------------------------------------
	// private methods

	// ---------------------------------------------------------------------------------------------------
	private JSeparator createToolBarSeparator() {

		// Vertical separator 25 pixels tall, used between the button groups.
		JSeparator separator = new JSeparator(JSeparator.VERTICAL);
		separator.setPreferredSize(new Dimension(3, 25));
		separator.setMinimumSize(new Dimension(3, 25));
		separator.setMaximumSize(new Dimension(2, 25));

		return separator;
	}

	// ---------------------------------------------------------------------------------------------------
	private JButton createToolBarButton(String iconName, String cmd, String toolTip, String label) {

		// Buttons are 36 pixels square, or 32 in compact or small-screen mode, for the 32-pixel
		// images.
		int buttonSize = 36;
		int imageSize = 32;

		Color borderGray = messageDialog.getBorderColor();

		ImageIcon iconImage = UiSettings.loadIcon(iconName);

		JButton button = new JButton();
		button.setActionCommand(cmd);
		button.setToolTipText(toolTip);
		button.setBackground(borderGray);
		// Registers this menu bar as listener, so every tool-bar click reaches actionPerformed
		// with cmd as its command.
		button.addActionListener(this);
		// When the icon cannot be loaded, the label text is shown instead.
		if (null != iconImage) {
			button.setIcon(iconImage);
		} else {
			button.setText(label);
		}
		if ((true == messageDialog.isCompact()) || (true == messageDialog.isSmallScreen())) {
			button.setPreferredSize(new Dimension(imageSize, imageSize));
			button.setMaximumSize(new Dimension(imageSize, imageSize));
		} else {
			button.setPreferredSize(new Dimension(buttonSize, buttonSize));
			button.setMaximumSize(new Dimension(buttonSize, buttonSize));
		}
		return button;
	}

	// ---------------------------------------------------------------------------------------------------
	/**
	 * This method loads from the language file all labels of the menu items and attaches them to the corresponding menu
	 * items. Also all tooltips of the icons on the tool-bar are updated.
	 */
	public void updateTexts() {

		// The label lists are rebuilt from the newly active language before they are applied. The
		// menu titles are set separately, because the lists cover only the items.
		loadMenuLabelLists();

		// set new labels to the main menu
		fileMenu.setText(translator.getText("ID_TXT_FILE"));
		certificateMenu.setText(translator.getText("ID_TXT_CERTIFICATE"));
		toolsMenu.setText(translator.getText("ID_TXT_TOOL"));
		helpMenu.setText(translator.getText("ID_TXT_HELP_NODOTS"));

		// set labels of the drop down menus
		applyMenuLabels(fileMenu, fileMenuLabels);
		applyMenuLabels(certificateMenu, certMenuLabels);
		applyMenuLabels(toolsMenu, toolMenuLabels);
		applyMenuLabels(helpMenu, helpMenuLabels);
		applyMenuLabels(crlMenu, crlMenuLabels);

		// Tool-bar tooltips are refreshed last, after the menu texts.
		updateToolTips();

	}

	// ---------------------------------------------------------------------------------------------------
	public void updateToolTips() {

		// Walks the tool-bar children and sets a translated tooltip by action command. Rigid areas
		// and separators fail the JButton check and are skipped. Buttons whose command matches no
		// branch, such as the CRL and CTL buttons, keep the tooltip given at creation.
		String cmd = null;
		Component component = null;
		JButton button = null;

		int counter = toolBar.getComponentCount();
		for (int i = 0; i < counter; i++) {
			component = toolBar.getComponent(i);
			if (component instanceof JButton) {

				button = (JButton) component;
				cmd = button.getActionCommand();

				if (cmd.equalsIgnoreCase(newCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_NEW_FILE"));
				} else if (cmd.equalsIgnoreCase(saveCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_FILE_SAVE"));
				} else if (cmd.equalsIgnoreCase(saveAsCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_FILE_SAVEAS"));
				} else if (cmd.equalsIgnoreCase(openCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_FILE_OPEN"));

				} else if (cmd.equalsIgnoreCase(importCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_CERT_IMPORT"));
				} else if (cmd.equalsIgnoreCase(exportCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_CERT_EXPORT"));
				} else if (cmd.equalsIgnoreCase(deleteCertCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_DELETE"));

				} else if (cmd.equalsIgnoreCase(helpCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_HELP"));
				} else if (cmd.equalsIgnoreCase(detailsCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_CERT_DETAILS"));
				} else if (cmd.equalsIgnoreCase(searchCommand)) {
					button.setToolTipText(translator.getText("ID_TXT_SEARCH"));
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------
	private void loadMenuLabelLists() {

		// The lists are cleared first, so repeated language changes do not append to old labels.
		fileMenuLabels.clear();
		certMenuLabels.clear();
		toolMenuLabels.clear();
		helpMenuLabels.clear();
		crlMenuLabels.clear();

		// -----------------------------------------------------
		// file menu
		fileMenuLabels.add(translator.getText("ID_TXT_NEW"));
		fileMenuLabels.add(translator.getText("ID_TXT_OPEN"));
		fileMenuLabels.add(translator.getText("ID_TXT_SAVE"));
		fileMenuLabels.add(translator.getText("ID_TXT_SAVE_AS"));
		// null marks the separator slot, so the positions of the later labels line up with the
		// menu's item indexes.
		fileMenuLabels.add(null);
		fileMenuLabels.add(translator.getText("ID_TXT_EXIT"));

		// -----------------------------------------------------
		// certificate menu
		certMenuLabels.add(translator.getText("ID_TXT_EXPORT"));
		certMenuLabels.add(translator.getText("ID_TXT_IMPORT"));
		certMenuLabels.add(translator.getText("ID_TXT_DETAILS"));
		certMenuLabels.add(translator.getText("ID_TXT_TRUSTLVL_EDIT"));
		certMenuLabels.add(null);
		certMenuLabels.add(translator.getText("ID_TXT_DELETE"));

		// -----------------------------------------------------
		// help menu
		helpMenuLabels.add(translator.getText("ID_TXT_HELP"));
		helpMenuLabels.add(translator.getText("ID_TXT_INFO"));

		// -----------------------------------------------------
		// tools / language menu
		toolMenuLabels.add(translator.getText("ID_TXT_GERMAN"));
		toolMenuLabels.add(translator.getText("ID_TXT_ENGLISH"));
		toolMenuLabels.add(translator.getText("ID_TXT_RUSSIAN"));

		// -----------------------------------------------------
		// crl menu
		crlMenuLabels.add(translator.getText("ID_TXT_IMPORT"));
		crlMenuLabels.add(translator.getText("ID_TXT_EXPORT"));
		crlMenuLabels.add(translator.getText("ID_TXT_DETAILS"));
		crlMenuLabels.add(null);
		crlMenuLabels.add(translator.getText("ID_TXT_DELETE"));

	}

	// ---------------------------------------------------------------------------------------------------
	/**
	 * This method applies the new labels to the menu-items.
	 * 
	 * @param menu - JMenu the drop down menu
	 * @param labels - Vector<String> the list of the text labels
	 */
	private void applyMenuLabels(JMenu menu, Vector<String> labels) {

		// Pairs menu item i with label i. A null label, or a null item (JMenu.getItem returns null
		// for a separator), leaves that slot untouched. The label list needs at least as many
		// entries as the menu has items, or elementAt throws. Example: the certificate menu has
		// export, import, details, the trust-level submenu, a separator and delete, six slots
		// matching the six entries in certMenuLabels.
		int counter = 0;
		JMenuItem item = null;
		String label = null;

		counter = menu.getItemCount();
		for (int i = 0; i < counter; i++) {
			item = menu.getItem(i);
			label = labels.elementAt(i);
			if (label != null) {
				if (item != null) {
					item.setText(label);
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------
	public JMenuItem createMenuItem(String caption, String imgName, int mnemonic, KeyStroke accelerator, String command) {

		// Builds an item that reports command to this listener. A null accelerator, a null image
		// name and a mnemonic of -1 each leave that property unset.
		JMenuItem item = null;
		item = new JMenuItem(caption);

		item.setActionCommand(command);
		item.addActionListener(this);

		if (null != accelerator) {
			item.setAccelerator(accelerator);
		}

		if (null != imgName) {
			// A NullPointerException while loading or setting the icon is reported, and the item
			// is still returned without an icon.
			try {
				item.setIcon(UiSettings.loadIcon(imgName));
			} catch (NullPointerException e) {
				ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);
			}
		}
		if (mnemonic != -1) {
			item.setMnemonic(mnemonic);
		}

		return item;
	}

	public String getCurrentFileName() {

		return currentFileName;
	}

	public void setCurrentFileName(String s) {

		currentFileName = s;
	}

	/**
	 * Read by the New and Open commands to decide whether to offer saving before the data is
	 * replaced.
	 */
	public void setDataChanged(boolean flag) {

		dataChanged = flag;
	}

	public boolean isDataChanged() {

		return dataChanged;
	}

	public void setCrlChanged(boolean flag) {

		crlChanged = flag;
	}

	// --------------------------------------------------------------------
	/**
	 * Requests the certificate data from the native module and updates the tables and trees.
	 * 
	 * @return success: 0, error: -1
	 */
	public int reloadCertificates() {

		// Returns 0 on success and also when the reply is null or empty. Returns -1 for a
		// "<FAILED/>" reply or a missing native library. The attribute tree is cleared before the
		// request is sent, whatever the outcome.
		int ret = 0;
		String response = null;
		String request = null;

		// delete old attributes
		CertificateStore attributes = null;
		CertificateStore attrTreeCbInstance = controller.getAttributeTree();
		if (null != attrTreeCbInstance) {
			attrTreeCbInstance.clear();
		}

		// The request asks the native module for the certificate list. Only the reply decides what
		// happens to the tables.
		request = NativeCommandBuilder.getInstance().getCertInfoList(commitClient.getData());
		if (Log.isDebugEnabled()) {
			Log.debug("REQUEST ->" + request + "<-");
		}

		try {
			response = commitClient.commit(request);
			// A null reply still rebuilds the index and the table from the data the controller
			// already holds and drops the search snapshot, then returns 0.
			if (null == response) {
				if (Log.isDebugEnabled()) {
					Log.debug("Response is NULL!");
				}

				controller.getCertificateIndex().rebuild(); // create mapping between id/rows & Items
				controller.getCertTableModel().reloadData(); // refresh the table
				allRows = null;
				filteredRows = null;

				updateStatusLine();
				return (ret);
			}

			int len = response.length();
			if (Log.isDebugEnabled()) {
				Log.debug("Response length = " + response.length());
			}
			// An empty reply returns 0 without touching the table, the index or the status line.
			if (len <= 0) {
				return (ret);
			}

			// The reply is logged through the UI helper before its content is checked.
			messageDialog.logXml(response, "certsMgr");

			// The failure marker is matched exactly, ignoring case. It returns -1 and leaves the
			// changed flag as it was.
			if (response.equalsIgnoreCase("<FAILED/>")) {
				ret = -1;

				String text = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_ERROR_CERTS_NOT_REFRESH");

				Log.error(getClass().getName() + " " + translator.getText("ID_TXT_QUERY_ERROR"));
				messageDialog.showMessage(text, 3, translator.getText("ID_TXT_OL_CERTSMGR"));
				return (ret);
			} else {
				// =========================================================================
				// prepare the data and update the tables and trees
				// =========================================================================
				XmlParser parser = new XmlParser(XmlParser.TYPE_CERTIFICATES);

				// parse xml answer
				parser.parse(response);

				// get parsed data
				attributes = parser.getAttributes();

				// save Attributes-List within the application
				controller.setAttributes(attributes);

				// create mapping between ids and rows
				controller.getCertificateIndex().rebuild();

				// now set new data to the tables
				controller.getCertTableModel().reloadData();
				// The search snapshot came from the old table items, so it is dropped after each
				// reload; the next search takes a fresh one.
				allRows = null;
				filteredRows = null;

				// A file name found in the reply becomes the current file and updates the title.
				// Without one, the current name is kept.
				String fileName = parser.getFileName();
				if (null != fileName) {
					setCurrentFileName(fileName);
					updateTitle();
				}

				updateStatusLine();
			} // end of else
		} catch (UnsatisfiedLinkError e) {
			// A missing native library shows the error with the exception text and returns -1.
			ret = -1;

			Log.error(getClass().getName() + " update data: " + e.toString());
			messageDialog.showMessage("<html>" + translator.getText("ID_TXT_ERROR_CERTS_NOT_REFRESH") + " <br>" + e.toString(),
					3, translator.getText("ID_TXT_OL_CERTSMGR"));
			return (ret);
		}
		return (ret);
	}

	/**
	 * Error dialog with the manager's title, used by the save, save-as and open branches.
	 */
	private void showError(String message) {

		messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
	}

	/**
	 * Reloads from the native module, then redraws the views. The views are redrawn even when the
	 * reload returns -1.
	 */
	public void refreshCertificates() {

		reloadCertificates();
		certificateView.refreshAll();
	}

	/**
	 * Rebuilds the index, table, status line and title from the data the controller holds, without
	 * a native request. closeFile relies on this to empty the views after clearing the file name.
	 */
	public void refreshAfterChange() {

		// delete old attributes
		CertificateStore attrTreeCbInstance = controller.getAttributeTree();
		if (null != attrTreeCbInstance) {
			attrTreeCbInstance.clear();
		}

		controller.getCertificateIndex().rebuild();
		controller.getCertTableModel().reloadData();
		allRows = null;
		filteredRows = null;

		updateStatusLine();
		updateTitle();
	}

	public void updateStatusLine() {

		// Shows the selected tree node's description, adding its certificate count when above 1: a
		// node "Root" with 12 certificates gives "Root : 12", with 1 just "Root". With no selected
		// node, the status bar keeps its text.
		CertStoreNode certificateInfo = controller.getSelectionHandler().getSelectedNode();
		if (null != certificateInfo) {

			String name = certificateInfo.getDescription();
			int items = certificateInfo.getCertificateCount();

			InfoPanel status = controller.getStatusBar();
			if (items > 1) {
				status.setTitleText(name + " : " + items);
			} else {
				status.setTitleText(name);
			}
		}

	}

	public void updateTitle() {

		String message = null;

		// Example: frame title "Manager" and file "/data/certs.zip" give "Manager/
		// /data/certs.zip". With no file, the new-file text takes the place of the path.
		if (getCurrentFileName() != null) {
			message = certificateManager.frameTitle() + "/ " + getCurrentFileName();
		} else {
			message = certificateManager.frameTitle() + "/ " + translator.getText("ID_TXT_NEW_FILE");
		}

		certificateManager.setTitle(message);
		certificateManager.repaint();
	}

	public void actionPerformed(ActionEvent event) {

		boolean done = true;
		String message = null;
		String response = null;

		// Commands are matched case-insensitively in one chain, so the first matching branch wins.
		// A command without a branch is ignored.
		String cmd = event.getActionCommand();

		if (cmd.equalsIgnoreCase(newCommand)) {

			// The certificate entries are reset before the unsaved-changes check, so they stay in
			// this state even when the user cancels.
			certificateMenu.setEnabled(true); // Certificates-Menu
			importButton.setEnabled(true);
			importMenuItem.setEnabled(true);

			exportMenuItem.setEnabled(false);
			deleteMenuItem.setEnabled(false);
			detailsMenuItem.setEnabled(false);

			// confirmSaveChanges returns nothing; if the changed flag is still set afterwards, the
			// user cancelled or the save failed, and the store is not reset.
			if (isDataChanged()) {
				message = translator.getText("ID_TXT_DATA_CHANGED") + ".\n" + translator.getText("ID_TXT_CHANGES_SAVE") + "?";
				confirmSaveChanges(message);
				if (isDataChanged()) {
					return;
				}
			}

			// resetData clears the native store and, on success, the local file and views.
			// refreshCertificates then reloads from the reset store.
			resetData();
			refreshCertificates();

		} // save data
		else if (cmd.equalsIgnoreCase(saveCommand)) {

			// message starts as the generic save error and is replaced only for a "<FAILED/>"
			// reply. A null reply or a missing library therefore shows the generic text.
			done = true;
			message = translator.getText("ID_TXT_SAVE_ERROR");

			// Saves to the file the native module already has open; no file dialog is shown.
			String request = NativeCommandBuilder.getInstance().saveDatabase(commitClient.getData());

			try {
				response = commitClient.commit(request);
				Log.debug(getClass().getName() + " Option Save: response = \"" + response + "\"");
				if (null == response) {
					done = false;
				} else {
					if (Log.isDebugEnabled()) {
						messageDialog.logXml(response, "Save");
					}

					if (response.equalsIgnoreCase("<FAILED/>")) {
						done = false;
						message = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_INIT_ERROR");
					} else {
						// On success the title is refreshed, the CRL flag is set and the data flag
						// is cleared. The current file name is unchanged.
						done = true;
						updateTitle();
						setCrlChanged(true);
						setDataChanged(false); // saved
					}
				}
			} catch (UnsatisfiedLinkError e) {
				done = false;
				Log.error(getClass().getName() + " " + e.toString());
			}

			if (!done) {
				showError(message);
			}

		} // save data
		else if (cmd.equalsIgnoreCase(saveAsCommand)) {

			done = true;
			message = translator.getText("ID_TXT_SAVE_ERROR");

			// A cancelled file chooser returns null and ends the command before anything is sent.
			String saveToFile = certificateView.chooseCertZipFile(null);
			if (null == saveToFile) {
				return; // no file to save -> leave method
			}

			// The chosen path is sent with the request. The current file name changes only after a
			// reply that is neither null nor "<FAILED/>".
			String request = NativeCommandBuilder.getInstance().saveDatabaseAs(commitClient.getData(), saveToFile);
			try {
				response = commitClient.commit(request);
				if (null == response) {
					done = false;
				} else {
					if (Log.isDebugEnabled()) {
						messageDialog.logXml(response, "CertsMgr_SaveAs");
						Log.debug(" Option - Save As: \"" + response + "\"");
					}

					if (response.equalsIgnoreCase("<FAILED/>")) {
						done = false;
						message = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_INIT_ERROR");

					} else {

						// set a new file name
						setCurrentFileName(saveToFile);
						updateTitle();

						// data has been saved
						setCrlChanged(true);
						setDataChanged(false);
					}
				}
			} catch (UnsatisfiedLinkError e) {
				done = false;
				// With a missing library, the exception message is appended to the generic save
				// error.
				message += " " + e.getMessage();
				Log.error(getClass().getName() + " " + e.toString());
			}

			if (!done) {
				showError(message);
			}

		} // open file
		else if (cmd.equalsIgnoreCase(openCommand)) {

			done = true;
			String fileName = null;
			String title = translator.getText("ID_TXT_CERT_FILES");

			// The open dialog accepts zip and xml files.
			FileFilter filter = new FileFilter("zip", title);
			filter.addExtension("xml");

			// open file dialog
			fileName = certificateView.chooseFile(filter, null);
			if (null == fileName) {
				return;
			}

			// alreadyOpen records that some file was loaded before, whether or not it is the same
			// one. After a successful load it triggers closeFile, so the old data is dropped
			// before the new reload.
			boolean alreadyOpen = false;
			if (getCurrentFileName() != null) {
				alreadyOpen = true;

				// Re-opening the current file shows a notice, or offers to save when there are
				// unsaved changes. In both cases, and for a different file with unsaved changes,
				// the load below still runs after the dialog.
				if (getCurrentFileName().equals(fileName)) {

					message = translator.getText("ID_TXT_OPEN_INFO1") + " \"" + getCurrentFileName() + "\" "
							+ translator.getText("ID_TXT_OPEN_INFO2");
					if (isDataChanged()) {
						message = translator.getText("ID_TXT_OPEN_INFO1") + " " + translator.getText("ID_TXT_OPEN_INFO2") + "\n"
								+ translator.getText("ID_TXT_OPEN_INFO3") + " \"" + getCurrentFileName() + "\" "
								+ translator.getText("ID_TXT_OPEN_INFO4") + ".\n" + translator.getText("ID_TXT_CHANGES_SAVE") + "?";
						confirmSaveChanges(message);
					} else {
						showError(message);
					}

				} else if (isDataChanged()) {
					message = translator.getText("ID_TXT_OPEN_INFO3") + " \"" + getCurrentFileName() + "\" "
							+ translator.getText("ID_TXT_OPEN_INFO4") + ".\n" + translator.getText("ID_TXT_CHANGES_SAVE") + "?";
					confirmSaveChanges(message);
				}
			}

			// read in zip-xml-file
			String request = NativeCommandBuilder.getInstance().loadDatabase(commitClient.getData(), fileName);
			if (Log.isDebugEnabled()) {
				Log.debug(request);
			}

			try {
				response = commitClient.commit(request);
				// A null or "<FAILED/>" reply leaves the current data, file name and flags
				// untouched and only shows the error.
				if (null == response) {
					done = false;
					message = translator.getText("ID_TXT_ERROR") + "\n" + translator.getText("ID_TXT_OPEN_INFO1") + " \"" + fileName
							+ "\" " + translator.getText("ID_TXT_OPEN_ERROR");
				} else {
					if (Log.isDebugEnabled()) {
						Log.debug("Answer->> " + response);
					}
					messageDialog.logXml(response, "mgrOpenFile");

					if (Log.isDebugEnabled()) {
						Log.debug(getClass().getName() + " Option - Open: " + response);
					}
					if (response.equalsIgnoreCase("<FAILED/>")) {
						done = false;
						message = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_ERROR") + "\n"
								+ translator.getText("ID_TXT_OPEN_INFO1") + " \"" + fileName + "\" " + translator.getText("ID_TXT_OPEN_ERROR");
					} else {
						if (alreadyOpen) {
							closeFile(); // remove all data from cache
						}

						// --------------------------------------------------------------------
						// install new data
						// --------------------------------------------------------------------
						reloadCertificates();

						// The chosen path is set after reloadCertificates, so it replaces any file
						// name the parser found in the reply.
						setCurrentFileName(fileName);

						// A freshly opened file counts as unchanged. The title shows its path
						// before the views are redrawn.
						setDataChanged(false); // opened
						setCrlChanged(false);
						updateTitle();

						certificateView.refreshAll();

					}
				}
			} catch (UnsatisfiedLinkError e) {
				done = false;
				message = translator.getText("ID_TXT_ERROR") + "\n" + translator.getText("ID_TXT_OPEN_INFO1") + " \"" + fileName + "\" "
						+ translator.getText("ID_TXT_OPEN_ERROR") + "\n" + e.toString();
				Log.error(getClass().getName() + " " + e.toString());
			}
			if (!done) {
				showError(message);
			}
		} // exit
		else if (cmd.equalsIgnoreCase(exitCommand)) {
			// Exit is handed to the frame; this class does not check the data flag for it.
			certificateManager.askMe();
		} else if (cmd.equalsIgnoreCase(importCommand)) {
			importCertificate();
		} else if (cmd.equalsIgnoreCase(exportCommand)) {
			// Export runs on a worker thread started by startBackgroundTask, not inside this
			// handler.
			startBackgroundTask();
		} else if (cmd.equalsIgnoreCase(deleteCertCommand)) {
			// Acts only while the certificate panel is shown, and the CRL delete below needs the
			// CRL panel. The shared delete accelerator therefore never deletes from the hidden
			// table.
			if (controller.getPanelSelection().getSelectedPanel() == 0) {
				deleteCertificates();
			}
		} else if (cmd.equalsIgnoreCase(crlDeleteCommand)) {
			if (controller.getPanelSelection().getSelectedPanel() == 1) {
				deleteCrls();
			}
		} else if (cmd.equalsIgnoreCase(helpCommand)) {
			PdfHelpOpener.getInstance().openHelp();
		} else if (cmd.equalsIgnoreCase(infoCommand)) {
			// The about dialog is started on its own thread, with the main frame as owner.
			new AboutDialogThread(controller.getFrame()).start();
		} else if (cmd.equalsIgnoreCase(detailsCommand)) {

			// The details button and the certificate details item share this command, so it opens
			// certificate or CRL details depending on the panel. On the CTL panel it does nothing.
			switch (controller.getPanelSelection().getSelectedPanel()) {
				case 0:
					if (Log.isDebugEnabled()) {
						Log.debug("display details of the certificate ...");
					}
					certificateView.showCertificateDetails();
					break;

				case 1:
					if (Log.isDebugEnabled()) {
						Log.debug("display details of the CRL ...");
					}
					certificateView.showCrlDetails();
					break;

				default:
					break;
			}
		} else if (cmd.equalsIgnoreCase(crlDetailsCommand)) {
			certificateView.showCrlDetails();
		} else if (cmd.equalsIgnoreCase(exportCrlCommand)) {
			certificateView.exportCrls();
		} else if (cmd.equalsIgnoreCase(germanLocale)) {

			// ---------------------------------------------------------------------
			// language: de_DE
			// ---------------------------------------------------------------------
			if (!translator.getCurrentLanguage().equalsIgnoreCase(germanLocale)) {
				// Icons, texts and views change only when changeLanguage reports success. Choosing
				// the language that is already active does nothing.
				if (translator.changeLanguage(germanLocale)) {
					// update current language
					germanItem.setIcon(okIcon);
					englishItem.setIcon(okInactiveIcon);
					russianItem.setIcon(okInactiveIcon);

					updateTexts();
					certificateView.refreshAll();
					// The controller is told about the new language last, after the labels and
					// views have been refreshed.
					controller.setLanguage(germanLocale);
				}
			}
		} else if (cmd.equalsIgnoreCase(englishLocale)) {

			// ---------------------------------------------------------------------
			// language: en_EN
			// ---------------------------------------------------------------------
			if (!translator.getCurrentLanguage().equalsIgnoreCase(englishLocale)) {
				// Same steps as the German branch, for en_EN.
				if (translator.changeLanguage(englishLocale)) {
					englishItem.setIcon(okIcon);
					germanItem.setIcon(okInactiveIcon);
					russianItem.setIcon(okInactiveIcon);

					updateTexts();
					certificateView.refreshAll();
					controller.setLanguage(englishLocale);
				}
			}

		} else if (cmd.equalsIgnoreCase(russianLocale)) {
			// ---------------------------------------------------------------------
			// language: ru_RU
			// ---------------------------------------------------------------------

			if (!translator.getCurrentLanguage().equalsIgnoreCase(russianLocale)) {
				// Same steps as the German branch, for ru_RU.
				if (translator.changeLanguage(russianLocale)) {
					russianItem.setIcon(okIcon);
					germanItem.setIcon(okInactiveIcon);
					englishItem.setIcon(okInactiveIcon);

					updateTexts();
					certificateView.refreshAll();
					controller.setLanguage(russianLocale);
				}
			}

		} else if (cmd.equalsIgnoreCase(crlImportCommand)) {
			importCrl();
		} else if (cmd.equalsIgnoreCase(searchCommand)) {
			performSearch();
		} else if (cmd.equalsIgnoreCase(trustCommand)) {
			// Trust, non-trust and neutral map to levels 0, 1 and 2.
			updateTrustLevel(0);

		} else if (cmd.equalsIgnoreCase(nonTrustCommand)) {
			updateTrustLevel(1);

		} else if (cmd.equalsIgnoreCase(neutralCommand)) {
			updateTrustLevel(2);
		}

	}

	// search parts
	// ------------------------------------------------------------------------------------------------------------------
	/**
	 * This method clears the search field and forgets the cached search rows.
	 */
	public void clearSearch() {

		// Unlike resetSearch, this runs no search, so the table is not refiltered here.
		searchField.setText("");
		filteredRows = null;
		allRows = null;
	}

	// ------------------------------------------------------------------------------------------------------------------
	public void resetSearch(boolean activate) {

		// Clears the text and filters once more from the snapshot before switching the field and
		// dropping the caches. The table is thus refiltered with an empty search text before the
		// snapshot is forgotten.
		Log.debug("processing ...");

		searchField.setText("");
		performSearch();

		searchField.setEnabled(activate);
		searchField.setText("");

		filteredRows = null;
		allRows = null;
	}

	// ------------------------------------------------------------------------------------------------------------------
	final void performSearch() {

		Log.debug("processing ...");

		Vector matchingRows = null;

		// The text is read at call time. performSearch is reached through the search command and
		// through resetSearch.
		String searchString = searchField.getText();

		// save all certificates into the separate List
		if (allRows == null) {
			// getItems is read only once per snapshot. Later searches reuse it until a reload or a
			// clear sets it back to null.
			allRows = controller.getCertTableModel().getItems();
		}
		// The filter always runs on the snapshot taken at the first search, never on the previous
		// result. Narrowing and widening the search text therefore both start from the full row
		// set. A table reload, clearSearch and resetSearch drop the snapshot.
		if (filteredRows == null) {
			filteredRows = allRows;
		}

		// search a matching row here
		matchingRows = TableFilter.filterRows(filteredRows, 0, searchString);
		// Filtering looks at column 0 only. A null result leaves the table as it is; otherwise the
		// matching rows replace the table items. Example: with a snapshot of 40 rows, each search
		// tests all 40 in column 0 and shows only those that match.
		if (matchingRows != null) {
			controller.getCertTableModel().setItems(matchingRows);
		}

		if (Log.isDebugEnabled()) {
			Log.trace("Searching String was: " + searchString);
		}
	}

	// ------------------------------------------------------------------------------------------------------------------
	/**
	 * This method is activated - if the "New" menu button is selected.<br>
	 * It resets the certificate store of the native module and clears the loaded data.<br>
	 */
	public void resetData() {

		// On a "<FAILED/>" reply, a null reply or a missing library, only a message is shown and
		// the local data is kept. closeFile runs only after a successful reset.
		String request = NativeCommandBuilder.getInstance().resetCertManager(commitClient.getData());
		try {
			String response = commitClient.commit(request);
			// A null reply is reported with the init error alone, without the query-error line
			// that "<FAILED/>" adds.
			if (response != null) {
				if (Log.isDebugEnabled()) {
					Log.debug(getClass().getName() + " Reset data: " + response);
				}

				if (response.equalsIgnoreCase("<FAILED/>")) {
					messageDialog.showMessage(translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_INIT_ERROR"),
							3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
				} else {
					closeFile();
				}

			} else {
				messageDialog.showMessage(translator.getText("ID_TXT_INIT_ERROR"), 3, translator
						.getText("ID_TXT_OLSC_CERTSMGR"));
			}
		} catch (UnsatisfiedLinkError e) {
			Log.error(getClass().getName() + " " + e.toString());
			messageDialog.showMessage(translator.getText("ID_TXT_INIT_ERROR"), 3, translator
					.getText("ID_TXT_OLSC_CERTSMGR"));
		}
	}

	// ------------------------------------------------------------------------------------------------------------------
	public void closeFile() {

		// empty tables & trees and reset variables
		setCurrentFileName(null);
		// The file name is cleared before refreshAfterChange, so its updateTitle call shows the
		// new-file text.
		setCrlChanged(false);
		setDataChanged(false);

		refreshAfterChange();

		// The CRL table and the CRL list are cleared separately, after the certificate views.
		controller.getCrlTableModel().clearRows();

		CrlList clsInstance = controller.getCrlList();
		if (clsInstance != null) {
			clsInstance.clear();
		}
	}

	// ------------------------------------------------------------------------------------------------------------------
	public void deleteCertificates() {

		// Builds a separator-joined key list from the selected rows, skipping each certificate
		// with trust level 0 (the level the trust command sets) or class state 1. Example: with
		// rows A, B and C selected and B at trust level 0, the keys are A, SEPARATOR and C, the
		// count is 2, and the forbidden notice is prepared.
		boolean done = true;
		String response = null;
		String response2 = null;
		String message = null;
		int selectedCounter = 0;
		boolean isSelected = false;

		final CertificateTreeSelectionListener treePanel = controller.getSelectionHandler();
		final CertTableModel certModel = controller.getCertTableModel();

		// With no table model or no tree selection handler, the method ends without any message.
		if (certModel != null && treePanel != null) {
			if (certModel.getSelectedCount() > 0) {

				Certificate2 cert2inst = null;
				int[] selRows = certModel.getSelectedRows();
				for (int i = 0; i < selRows.length; i++) {
					int row = selRows[i];
					// getCertNameAt gives the lookup key of a row. Rows without one are skipped
					// and not counted.
					String idNr = certModel.getCertNameAt(row);
					Log.debug(row + ".selected row, search key >" + idNr + "<");
					if (null != idNr) {
						// Keys are looked up in the signer map of the controller's current
						// attributes.
						cert2inst = controller.getAttributes().getSigners().get(idNr);

						if (cert2inst.getTrustLevel() == 0 || cert2inst.getClassState() == 1) {

							// this certificate must not be deleted
							Log.debug("Can't delete a selected certificate in row= " + row);
							isSelected = true;
							continue;
						}
						selectedCounter++;
						// response holds the key list until the native reply replaces it.
						if (null == response) {
							response = idNr;
							continue;
						}
						response += AdminContext.SEPARATOR + idNr;
					}
				}
			}

			// inform user that some selected certificates can't be deleted
			if (true == isSelected) {
				// This notice is shown only when nothing is deleted. When other certificates go
				// ahead, it is dropped.
				response2 = translator.getText("ID_TXT_FORBIDDEN");
			}

			// now check if there are any certificates to delete
			if (selectedCounter > 0) {
				message = translator.getText("ID_TXT_CERT_QUERY_DELETE");

				// Only the first option (0) of the confirm dialog proceeds. Any other answer
				// returns before a request is built.
				if (messageDialog.showConfirm(message, translator.getText("ID_TXT_OLSC_CERTSMGR")) == 0) {
					done = true;
				} else {
					return;
				}
			} else {
				// With nothing deletable, the method shows the forbidden notice or, when nothing
				// was selected at all, the select-first message.
				done = false;
				if (null == response2) {
					response2 = translator.getText("ID_TXT_SELECT_INFO1");
				}

			}

			if (done) {
				// The count sent is the number of keys actually in the list, not the number of
				// selected rows.
				String request = NativeCommandBuilder.getInstance().removeCert(commitClient.getData(), response,
						String.valueOf(selectedCounter));

				Log.debug(" Request to remove certificates >" + request + "<");

				try {
					response = commitClient.commit(request);

					Log.debug(" Remove certificate >" + response + "<");

					if (response != null) {
						if (Log.isDebugEnabled()) {
							messageDialog.logXml(response, "removeCert"); // display answer for debug
						}

						if (response.equalsIgnoreCase("<FAILED/>")) {
							done = false;
							response2 = translator.getText("ID_TXT_QUERY_ERROR");
						} else {
							// number of removed certificates from the answer
							int removed = controller.parseTotal(response);
							// A total of -1 skips the summary. The reload and the changed flag
							// follow either way. The summary reads the removed count, the "from"
							// text, the sent count, then the certificate and deleted texts.
							if (-1 != removed) {
								message = removed + " " + translator.getText("ID_TXT_TOOL_FROM") + " " + selectedCounter + " "
										+ translator.getText("ID_TXT_CERTIFICATES2") + " " + translator.getText("ID_TXT_DELETED");
								messageDialog.showMessage(message, 0, translator
										.getText("ID_TXT_OLSC_CERTSMGR"));
							}

							done = true;
							reloadCertificates();
							setDataChanged(true);
						}
					} else {
						done = false;
						response2 = translator.getText("ID_TXT_CERTIFICATE") + translator.getText("ID_TXT_NOT_DELETEDP");
					}
				} catch (UnsatisfiedLinkError e) {
					done = false;
					response2 = translator.getText("ID_TXT_CERTIFICATE") + translator.getText("ID_TXT_NOT_DELETEDP") + "\n"
							+ e.getMessage();
				}
			}

			// An error is shown only when the deletion did not succeed and a message text exists.
			if ((!done) && null != response2) {
				messageDialog.showMessage(response2, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
			}

		}

	}

	// ------------------------------------------------------------------------------------------------------------------
	public void importCrl() {

		// Imports one CRL file chosen in a dialog filtered to .crl. A cancelled dialog does
		// nothing.
		String request = null;
		String response = null;
		String title = translator.getText("ID_TXT_CRLS");
		FileFilter theFilter = new FileFilter("crl", title);
		String fileName = null;

		// open file dialog
		fileName = certificateView.chooseFile(theFilter, translator.getText("ID_TXT_CRL_IMPORT"));

		if (null != fileName) {

			request = NativeCommandBuilder.getInstance().importCrl(commitClient.getData(), fileName);

			try {
				response = commitClient.commit(request);
				if (Log.isDebugEnabled()) {
					Log.debug(" CRL import - response >" + response + "<");
				}

				if (response != null) {
					messageDialog.logXml(response, "mgrCrlImport"); // display answer for debug
					// Three reply kinds are told apart: "<FAILED/>" shows an error, "<EXIST/>"
					// says the CRL is already present and changes nothing, and any other reply
					// counts as success.
					if (response.equalsIgnoreCase("<FAILED/>")) {
						// cancel shown
						response = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_ERROR_ACTION_CANCEL");

						// shows the error message
						messageDialog.showMessage(response, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
					} else if (response.equalsIgnoreCase("<EXIST/>")) {

						String message = translator.getText("ID_TXT_CRL") + " \"" + fileName + "\" " + "\n"
								+ translator.getText("ID_TXT_FILE_EXIST1");
						messageDialog.showMessage(message, 1, translator.getText("ID_TXT_OLSC_CERTSMGR"));
					} else {

						String message = translator.getText("ID_TXT_CRL") + " \"" + fileName + "\" " + "\n"
								+ translator.getText("ID_TXT_IMPORT_OK");
						messageDialog.showMessage(message, 0, translator.getText("ID_TXT_OLSC_CERTSMGR"));
						// Only a successful import reloads the data, redraws the views and marks
						// the data as changed.
						reloadCertificates();
						this.certificateView.refreshAll();

						setDataChanged(true);
					}

				} else {
					// A null reply is reported as a failure to open the chosen file.
					response = translator.getText("ID_TXT_ERROR") + " " + translator.getText("ID_TXT_OPEN_INFO1") + " " + "\""
							+ fileName + "\" " + translator.getText("ID_TXT_OPEN_ERROR");

					messageDialog.showMessage(response, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
				}
			} catch (UnsatisfiedLinkError e) {
				Log.error(e.toString(), e);
				messageDialog.showMessage(translator.getText("ID_TXT_ERROR") + " " + translator.getText("ID_TXT_OPEN_INFO1") + " \""
						+ fileName + "\" " + translator.getText("ID_TXT_OPEN_ERROR") + "\n" + e.toString(), 3,
						translator.getText("ID_TXT_OLSC_CERTSMGR"));
			}
		}
	}

	// ------------------------------------------------------------------------------------------------------------------
	public void deleteCrls() {

		// Uses the CRL table's selection. With no row selected, nothing is sent and the
		// select-first message is shown.
		int nr = 0;
		String response = null;
		String request = null;
		String keys = null;

		final CrlTableModel selectedCRL = controller.getCrlTableModel();
		nr = selectedCRL.getSelectedCount();

		if (nr > 0) {

			String message = translator.getText("ID_TXT_CRL_QUERY_DELETE");

			// Any answer other than the first option cancels before a request is built.
			if (messageDialog.showConfirm(message, translator.getText("ID_TXT_OLSC_CERTSMGR")) != 0) {
				return;
			}

			// request to delete ...
			if (nr == 1) {
				// One selected CRL is keyed by the table's selected detail; several are keyed by
				// the string the controller assembles.
				keys = selectedCRL.getSelectedDetail();
			} else {
				keys = controller.getSelectedCrlKeys();
			}

			request = NativeCommandBuilder.getInstance().removeCrl(commitClient.getData(), keys);

			try {
				response = commitClient.commit(request);
				if (Log.isDebugEnabled()) {
					Log.debug(" Remove CRL - response >" + response + "<");
				}

				// A null reply shows no dialog, and a missing library is only logged.
				if (response != null) {
					if (response.equalsIgnoreCase("<FAILED/>")) {
						// cancel shown
						response = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_ERROR_ACTION_CANCEL");

						// shows the error message
						messageDialog.showMessage(response, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
					} else {
						// number of removed CRLs from the answer
						int removed = controller.parseTotal(response);

						// Example: with 3 CRLs selected and a reply total of 2, the message starts
						// with "2", then the "from" text, then "3".
						if (-1 != removed) {
							message = removed + " " + translator.getText("ID_TXT_FROM") + " " + nr + " "
									+ translator.getText("ID_TXT_CRLS") + " " + translator.getText("ID_TXT_DELETED");

							messageDialog.showMessage(message, 0, translator.getText("ID_TXT_OLSC_CERTSMGR"));
						}

						reloadCertificates();
						this.certificateView.refreshAll();

						setDataChanged(true);
					}

				}
			} catch (UnsatisfiedLinkError e) {
				Log.error(" Remove CRLs failed! " + e.getMessage());
			}

		} else {
			String message = translator.getText("ID_TXT_SELECT_INFO2");
			messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
		}

	}

	// ------------------------------------------------------------------------------------------------------------------
	// imports the certificate chosen in the import dialog
	public void importCertificate() {

		// done comes from the dialog's confirmation. A cancelled dialog skips the import but is
		// still disposed.
		boolean done = true;
		int trustLevel = -1;

		// ----------------------------------------------------------------------------------------
		// create import panel and show it on the parent-frame
		// ----------------------------------------------------------------------------------------
		CertImportDialog importPanel = null;
		// isConfirmed is read straight after construction, so the user's choices must be final
		// when the constructor returns.
		importPanel = new CertImportDialog(controller.getFrame(), controller);
		done = importPanel.isConfirmed();

		// -----------------------------------------------------------------------------------------
		// get trust-level and certificate file name to import
		// -----------------------------------------------------------------------------------------
		if (done) {
			// The trust-level index from the dialog is sent as a decimal string, together with the
			// file path. The group value from the dialog is sent as the certificate name and shown
			// in the messages.
			trustLevel = importPanel.getTrustLevelIndex(); // import the certificate with a defined trust level
			String fileName = importPanel.getFilePath();
			String certName = importPanel.getGroup();
			String tLevelStr = String.valueOf(trustLevel);
			String response = null;
			String message = null;

			// ----------------------------------------------------------------------------------------
			// create import - request
			// ----------------------------------------------------------------------------------------
			String request = NativeCommandBuilder.getInstance().importCert(commitClient.getData(), fileName,
					certName, tLevelStr);

			try {
				response = commitClient.commit(request);
				// A null reply is reported as not imported, "<FAILED/>" as a cancelled action and
				// "<EXIST/>" as already present.
				if (null != response) {

					messageDialog.logXml(response, "mgrImportCert"); // display answer for debug
					if (Log.isDebugEnabled()) {
						Log.debug(getClass().getName() + " Import certificate: " + response);
					}

					if (response.equalsIgnoreCase("<FAILED/>")) {

						// cancel shown
						message = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_ERROR_ACTION_CANCEL");

						// shows the error message
						messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));

					} else if (response.equalsIgnoreCase("<EXIST/>")) {
						message = translator.getText("ID_TXT_CERTIFICATE_1") + " " + "\"" + certName + "\" " + "\n"
								+ translator.getText("ID_TXT_FILE_EXIST1");
						messageDialog.showMessage(message, 1, translator.getText("ID_TXT_OLSC_CERTSMGR"));

					} else {
						// import certificate has been finished
						message = translator.getText("ID_TXT_CERTIFICATE_1") + " " + certName + " "
								+ translator.getText("ID_TXT_IMPORT_OK");
						messageDialog.showMessage(message, 0, translator.getText("ID_TXT_OLSC_CERTSMGR"));

						// re-read all data and refresh the trees
						reloadCertificates();
						// Only a successful import reloads and marks the data changed. Unlike the
						// CRL import, refreshAll is not called here.
						setDataChanged(true);
					}

				} else {
					message = translator.getText("ID_TXT_CERTIFICATE_1") + " " + certName + " "
							+ translator.getText("ID_TXT_NOT_IMPORTED");
					messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
				}
			} catch (UnsatisfiedLinkError e) {
				Log.error(getClass().getName() + " " + e.toString());
				message = translator.getText("ID_TXT_CERTIFICATE_1") + " " + "\"" + certName + "\" " + translator.getText("ID_TXT_NOT_IMPORTED")
						+ "\n" + e.toString();

				messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
			} // UnsatisfiedLinkError
		}

		// The dialog is disposed on every path, including cancel, and a garbage collection is
		// requested afterwards.
		importPanel.dispose();
		importPanel = null;
		System.gc();
	}

	// ---------------------------------------------------------------------------------------------
	public void exportSelection() {

		// Chooses single or multiple export by the selected count. With no selection, nothing
		// happens.
		int nr = controller.getCertTableModel().getSelectedCount();

		if (nr == 1) {
			exportSingleCertificate();
		} else if (nr > 1) {
			exportMultiple();

		}
	}

	// ---------------------------------------------------------------------------------------------
	public void exportMultiple() {

		String idNr = null;
		CertTableModel certModel = controller.getCertTableModel();
		int counter = 0;

		String searchKeys = null;
		// Joins the keys of the selected rows with AdminContext.SEPARATOR, skipping rows without a
		// key. counter counts the keys used.
		int[] selRows = certModel.getSelectedRows();

		for (int i = 0; i < selRows.length; i++) {
			int row = selRows[i];
			idNr = certModel.getCertNameAt(row);
			Log.debug(row + ".selected row, search key >" + idNr + "<");
			if (null != idNr) {
				counter++;
				if (null == searchKeys) {
					searchKeys = idNr;
				} else {
					searchKeys += AdminContext.SEPARATOR + idNr;
				}
			}
		}

		if (counter > 0) {

			FileDialogs fileDialogs = new FileDialogs(translator, messageDialog);
			String dirName = fileDialogs.showDirectoryDialog(translator.getText("ID_TXT_EXPORT"));
			String separator = System.getProperty("file.separator");

			// A cancelled directory dialog ends the export before anything is written.
			if (null == dirName) {
				return;
			}
			// Appends the platform separator when it is missing: "/tmp/out" becomes "/tmp/out/"
			// where the separator is "/".
			if (false == dirName.endsWith(separator)) {
				dirName += separator;
			}

			Log.debug("directory to export >" + dirName + "<");
			// The directory path goes in the file-name argument of exportFiles, together with the
			// key count.
			exportFiles(searchKeys, dirName, counter);
		}

	}

	// ---------------------------------------------------------------------------------------------
	public void exportSingleCertificate() {

		int selectedIndex = -1;
		CertTableModel certModel = controller.getCertTableModel();

		// The first selected row is read only to confirm that something is selected. The
		// certificate itself is taken through getSelectedCertName.
		if (certModel.getSelectedCount() > 0) {
			int[] selIndexes = certModel.getSelectedRows();
			selectedIndex = selIndexes[0];
		}

		if (selectedIndex != -1) {
			String fileName = null;

			// The default file name is the certificate's stored file name, or its display name
			// plus ".cer" when none is stored.
			Certificate2 theCertificate = controller.getAttributes().getSigners().get(certModel.getSelectedCertName());
			fileName = theCertificate.getFileName();

			Log.debug(" certificate file name from xml >" + fileName + "<");
			if (null == fileName) {
				fileName = theCertificate.getDisplayName();
				fileName += ".cer";
			}
			Log.debug("going to choose certificate name with default >" + fileName + "<");

			String title = translator.getText("ID_TXT_CERT_FILES");
			FileFilter filter = new FileFilter("cer", title);
			filter.addExtension("der");
			filter.addExtension("ctl");

			String exportFileName = null;
			// A cancelled chooser returns null and ends the export.
			exportFileName = certificateView.chooseExportFile(fileName, filter);
			Log.debug("defined certificate's file name to export >" + exportFileName + "<");
			if (null == exportFileName) {
				return;
			}

			// Endings are tested case-sensitively: "root.pem" becomes "root.pem.cer", "root.der"
			// stays as it is, and "ROOT.CER" also gets ".cer" appended.
			boolean fileExtension = false;
			if (exportFileName.endsWith(".cer")) {
				fileExtension = true;
			} else if (exportFileName.endsWith(".der")) {
				fileExtension = true;
			} else if (exportFileName.endsWith(".ctl")) {
				fileExtension = true;
			}

			if (!fileExtension) {
				exportFileName += ".cer";
			}
			Log.debug("going to export certificate with file name >" + exportFileName + "<");
			// Exactly one key and a count of 1 are passed, with the full target file path.
			exportFiles(certModel.getSelectedCertName(), exportFileName, 1);
		}
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Exports the certificates with the given keys to the given file or directory.
	 * 
	 * @param fileNR - String the keys of the certificates to export
	 * @param fileName - String file or directory name to export to
	 * @param counter The number of files to export.
	 */
	public void exportFiles(String fileNR, String fileName, int counter) {

		// The exporter receives the UI helper and the translator. This method itself only logs
		// whether exportCertificate returned true.
		CertificateExporter exp = new CertificateExporter(messageDialog, translator);

		if (false == exp.exportCertificate(commitClient.getData(), fileNR, fileName, counter))
			Log.error("export certificates failed!");
		else
			Log.debug("export certificates completed successfully.");
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Creates the background processing thread and starts it.
	 */
	public synchronized void startBackgroundTask() { // to disable re-entrance

		// Disables this menu bar component before the worker starts. Nothing in this class sets it
		// enabled again; the monitor thread below is given this bar and the worker.
		setEnabled(false);

		// The runnable receives this menu bar as both arguments.
		Runnable worker = new ManagerRunnable(this, this);
		Thread workerThread = new Thread(worker);
		// Non-daemon, so the JVM keeps running until the worker ends.
		workerThread.setDaemon(false);
		workerThread.start();

		// synchronized covers only starting the two threads. The method returns while the worker
		// is still running.
		this.monitorThread(workerThread);

	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Starts a thread that monitors the given worker thread.
	 * 
	 * @param worker - a <code>Thread</code>
	 */
	public void monitorThread(Thread worker) {

		// The monitor receives this menu bar twice and the worker thread, and is started at once.
		new ComponentEnableThread(this, this, worker).start();

	}

	// ----------------------------------------------------------------------------------------------
	public void updateTrustLevel(int trustLevel) {

		Log.debug("going to update trust level to \"" + trustLevel + "\"");
		// The level is sent as its decimal string: 0 trust, 1 non-trust, 2 neutral, as mapped in
		// actionPerformed.
		String tNewLoc = String.valueOf(trustLevel);

		CertTableModel certModel = controller.getCertTableModel();
		int counter = 0;
		String searchKeys = null;
		String request = null;
		String response = null;
		String idName = null;

		// Same key joining as exportMultiple. If no selected row has a key, nothing is sent and no
		// message appears.
		int[] selRows = certModel.getSelectedRows();
		for (int i = 0; i < selRows.length; i++) {
			int row = selRows[i];
			idName = certModel.getCertNameAt(row);
			Log.debug(row + ".selected row, search key >" + idName + "<");
			if (null != idName) {
				counter++;
				if (null == searchKeys) {
					searchKeys = idName;
				} else {
					searchKeys += AdminContext.SEPARATOR + idName;
				}
			}
		}

		String message = null;

		if (counter > 0) {
			request = NativeCommandBuilder.getInstance().setTrustLevel(commitClient.getData(), searchKeys, tNewLoc);
			Log.debug(" request to update trust level >" + request + "<");

			try {
				response = commitClient.commit(request);
				if (Log.isDebugEnabled()) {
					Log.debug(" Update trust level, answer >" + response + "<");
				}

				if (response != null) {
					messageDialog.logXml(response, "updateTrustLevel"); // display answer for debug

					// "<FAILED/>" and "<FORBIDDEN/>" each show a message and leave the data
					// untouched. Any other reply triggers a reload.
					if (response.equalsIgnoreCase("<FAILED/>")) {
						message = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_ERROR_ACTION_CANCEL");

						// shows the error message
						messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
					} else if (response.equalsIgnoreCase("<FORBIDDEN/>")) {
						message = translator.getText("ID_TXT_FORBIDDEN");
						messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));

					} else {

						int success = reloadCertificates(); // updates the JTree and the table
						// When the reload returns -1, the changed flag, the result message and the
						// sort are all skipped.
						if (0 == success) {

							setDataChanged(true);

							// ----- now show result -----
							int resCount = -1;
							// A reply containing "TOTAL" yields a count message, for example 2
							// changed out of 3 sent. If parseTotal gives -1, no message is shown.
							// Other replies show a plain success text.
							if (response.contains("TOTAL")) {
								resCount = controller.parseTotal(response);
								if (-1 != resCount) {
									message = translator.getText("ID_TXT_TRUSTLVL_EDIT_RESULT1") + " " + resCount + " "
											+ translator.getText("ID_TXT_TOOL_FROM") + " " + counter + " "
											+ translator.getText("ID_TXT_CERTIFICATES2") + " " + translator.getText("ID_TXT_TRUSTLVL_EDIT_RESULT2");

									messageDialog.showMessage(message, 0, translator
											.getText("ID_TXT_OLSC_CERTSMGR"));
								}

							} else {
								message = translator.getText("ID_TXT_TRUST_OK");
								messageDialog.showMessage(message, 0, translator.getText("ID_TXT_OLSC_CERTSMGR"));
							}
							// next step: sort the table by the first column

							Log.debug("going to sort ...");

							// Looks for the table header's TableSortListener among its mouse
							// listeners and asks it to sort by column 0, with false as the second
							// argument. Without such a listener, no sort happens.
							Component comp = controller.getCertTable().getTableHeader();
							MouseListener[] leadCols = comp.getMouseListeners();
							if (null != leadCols) {
								if (Log.isDebugEnabled()) {
									Log.debug("MouseListener - length = " + leadCols.length);
								}

								// Every matching listener sorts, so several listeners would sort
								// in turn.
								for (int i = 0; i < leadCols.length; i++) {
									MouseListener mListener = leadCols[i];
									if (mListener instanceof TableSortListener) {

										if (Log.isDebugEnabled()) {
											Log.debug(i + ". MouseListener - instanceof ColumnListener ");
										}
										((TableSortListener) mListener).sortByColumn(0, false);
									}
								}
							}

						}

					}

				} else {
					messageDialog.showMessage(translator.getText("ID_TXT_TRUST_ERROR"), 3, translator
							.getText("ID_TXT_OLSC_CERTSMGR"));
				}

			} catch (UnsatisfiedLinkError e) {
				Log.error(e.toString(), e);
			}
		}

	}

	// ----------------------------------------------------------------------------------------------------
	public void confirmSaveChanges(String message) {

		// Offers two options, yes and cancel. Only index 0 saves; any other result returns without
		// saving.
		String[] options = {translator.getText("ID_TXT_YES"), translator.getText("ID_TXT_CANCEL")};
		int option = messageDialog.showOptionDialog(message, translator.getText("ID_TXT_OLSC_CERTSMGR"), null, options);
		Log.debug("option dialog return = " + option);

		if (option == 0) {

			String request = null;
			String response = null;
			String saveTo = null;
			String currentFile = null;

			// The file chooser is preset with the current file when one exists.
			if (null != getCurrentFileName()) {
				currentFile = getCurrentFileName();
			}

			// ----------------------------------------------------------------
			if (currentFile != null) {
				saveTo = certificateView.chooseCertZipFile(currentFile);
			} else {
				saveTo = certificateView.chooseCertZipFile(null);
			}

			// A cancelled chooser returns with the data flag still set, which is how the New
			// command detects that nothing was saved.
			if (null == saveTo) {
				return;
			}
			// ----------------------------------------------------------------
			// save data to file
			// ----------------------------------------------------------------
			request = NativeCommandBuilder.getInstance().saveDatabaseAs(commitClient.getData(), saveTo);
			// A missing native library is treated like a null reply and shows the save error.
			try {
				response = commitClient.commit(request);
			} catch (UnsatisfiedLinkError e) {
				response = null;
				Log.error(getClass().getName() + " " + e.toString());
			}

			if (null != response) {

				if (Log.isDebugEnabled()) {
					Log.debug(getClass().getName() + " Save data: " + response);
				}

				// A "<FAILED/>" reply keeps the data flag set, so callers that check it afterwards
				// see the save as not done.
				if (response.equalsIgnoreCase("<FAILED/>")) {
					message = translator.getText("ID_TXT_QUERY_ERROR") + "\n" + translator.getText("ID_TXT_ERROR_ACTION_CANCEL");
					// shows the error message
					messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
				} else {
					// data has been saved
					setCurrentFileName(saveTo);
					// On success the chosen file becomes the current file and the title follows;
					// the data flag is cleared.
					setCrlChanged(true);
					setDataChanged(false);
					updateTitle();
				}

			} else {
				message = translator.getText("ID_TXT_SAVE_ERROR");
				messageDialog.showMessage(message, 3, translator.getText("ID_TXT_OLSC_CERTSMGR"));
			}
		}
	}

}
