/*
 * Builds the viewer's Swing surface, a menu bar, a row of toolbars and a split pane holding a
 * navigation side panel and a tabbed content pane, and drives a DocumentNavigator page model from
 * it. Menu items and buttons carry command strings that actionPerformed dispatches, and most
 * branches end in updateButtons, which recomputes enabled states, icons and the page and zoom
 * fields. openFile disposes the current document, commits a native init command and starts the
 * controller's asynchronous open. openDocument checks the data, picks a text or page tab by file
 * type, opens it, zooms to 100% and goes to the start page. disposeDocument undoes an open.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.display.slider.BlackWhiteSliderPanel;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.filehistory.FileHistory;
import com.fenvibex.filehistory.HistoryHost;
import com.fenvibex.logging.Log;
import com.fenvibex.pdf.content.AsciiTextView;
import com.fenvibex.pdf.content.PageTabPane;
import com.fenvibex.pdf.content.XmlView;
import com.fenvibex.pdf.interaction.DocumentNavigator;
import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;
import com.fenvibex.pdf.interaction.PageView;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.ViewerCallback;
import com.fenvibex.res.font.BackgroundLauncher;
import com.fenvibex.res.font.ProgressDialog;
import com.fenvibex.semk.TrayActions;
import com.fenvibex.wizard.Lifecycle;
import com.fenvibex.wizard.WizardFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.NumberFormatter;

/**
 * One object plays three roles: it hosts the recent-files menu for FileHistory, it is registered
 * with its own page model to receive hints through onUpdate, and it is the action listener for
 * most menu items, toolbar buttons, the page field and the black-white slider.
 */
public class PdfViewerPanel extends javax.swing.JPanel implements HistoryHost, ViewObserver,
        ActionListener {

    /**
     * The controller holds the document state this panel reads and resets: file name and bytes,
     * source and file type, parser result, container type, hashes and flags. The constructor also
     * takes settings, language resources, frame and signature verifier from it.
     */
    public PdfViewerController model = null;     // model instance , operation service
    private javax.swing.JScrollPane scrollPane = null;
    /**
     * Created in initView and set to null by disposeResources. After that, getPageModel returns
     * null, so methods that use the page model must not run on a disposed panel.
     */
    private DocumentNavigator pageModel = null;
    private PageView pageView = null;
    private LanguageManager resources = null; // language service
    private SwingUiHelper options = null;  // reads, writes, manages different options
    private MenuFactory actions = null;    // actions , menu , buttons, etc.
    /**
     * Created in initView, which loads the stored list at once. disposeDocument, resetView and the
     * exit command write it back with saveHistory, and openDocument adds an entry before it opens
     * a file.
     */
    private FileHistory fileOpener = null;  // keeps the list of last opened documents

    /**
     * Built in the constructor with this panel. The sign command registers the wizard task as its
     * listener, disposeDocument clears that listener, wakeupAll delegates to it, and
     * disposeResources interrupts it.
     */
    private WakeupThread updater = null;
    /**
     * The signature verifier from the controller. Its isAvailable result decides whether the
     * verify button is enabled, and disposeDocument and resetDocumentState both reset it.
     */
    private SignatureVerifier helper = null;

    private SidePanel navigationPane = null;       // navigation pane
    /**
     * setPdfType and addDocumentView add the tabs for a document. updateButtons switches to the
     * text-data rules whenever this pane's selected tab is 1, even for a page document.
     */
    private PageTabPane contentPane = null; // holds the view instances in tabs
    private javax.swing.JMenu fileMenu = null;
    private javax.swing.JMenu scrollMenu = null;
    private javax.swing.JMenu viewMenu = null;
    private javax.swing.JMenu documentMenu = null;
    private javax.swing.JMenu helpMenu = null;
    private javax.swing.JMenu recentMenu = null;

    private javax.swing.JMenu zoomMenu = null;

    /**
     * Package-visible so other classes in this package can reach the bar directly. createMenus
     * fills it, getMenuBar returns it, and restoreMenuBar does nothing while it is still null.
     */
    javax.swing.JMenuBar menuBar = null;

    private javax.swing.JMenuItem openItem = null;
    private javax.swing.JMenuItem propertiesItem = null;
    private javax.swing.JMenuItem signItem = null;
    private javax.swing.JMenuItem verifyItem = null;
    private javax.swing.JMenuItem quitItem = null;
    private javax.swing.JMenuItem saveItem = null;
    private javax.swing.JMenuItem saveAsItem = null;
    private javax.swing.JMenuItem printItem = null;
    private javax.swing.JMenuItem nextItem = null;
    private javax.swing.JMenuItem previousItem = null;
    private javax.swing.JMenuItem firstItem = null;
    private javax.swing.JMenuItem lastItem = null;
    private javax.swing.JMenuItem pageItem = null;
    private javax.swing.JMenuItem lineWrapItem = null;
    private javax.swing.JMenuItem zoom50Item = null;
    private javax.swing.JMenuItem zoom100Item = null;
    private javax.swing.JMenuItem zoom200Item = null;
    private javax.swing.JMenuItem zoom400Item = null;
    private javax.swing.JMenuItem actualSizeItem = null;
    private javax.swing.JMenuItem fitPageItem = null;
    private javax.swing.JMenuItem fitWidthItem = null;
    private javax.swing.JMenuItem rotateItem = null;
    /**
     * Declared as JMenuItem but assigned a JMenu in createMenus: the submenu of toolbar check
     * boxes under the View menu.
     */
    private javax.swing.JMenuItem toolbarsMenu = null;
    /**
     * Also holds a JMenu, the submenu for the pages, bookmarks and signatures tabs of the side
     * panel.
     */
    private javax.swing.JMenuItem navigationMenu = null;
    private javax.swing.JMenuItem pagesItem = null;
    private javax.swing.JMenuItem bookmarksItem = null;
    private javax.swing.JMenuItem signaturesItem = null;
    private javax.swing.JMenuItem zoomInItem = null;
    private javax.swing.JMenuItem zoomOutItem = null;
    private javax.swing.JMenuItem helpItem = null;

    /**
     * The check box state is the single record of whether text extraction is on. The toolbar
     * button flips this state in actionPerformed, and the page model is then told the resulting
     * value.
     */
    private javax.swing.JCheckBoxMenuItem extractTextItem = null;
    /**
     * isLinksDisabled reads this check box, and the toolbar button with the same command flips it.
     * updateButtons swaps its icon and text from the state.
     */
    private javax.swing.JCheckBoxMenuItem disableLinksItem = null;
    private javax.swing.JCheckBoxMenuItem toolbarGeneralItem = null;
    private javax.swing.JCheckBoxMenuItem toolbarConstructItem = null;
    private javax.swing.JCheckBoxMenuItem toolbarSignItem = null;
    private javax.swing.JCheckBoxMenuItem toolbarDisplayItem = null;
    private javax.swing.JCheckBoxMenuItem fileOptionsItem = null;

    private javax.swing.JButton openButton = null;
    private javax.swing.JButton firstPageButton = null;
    private javax.swing.JButton nextPageButton = null;
    private javax.swing.JButton previousPageButton = null;
    private javax.swing.JButton lastPageButton = null;
    private javax.swing.JButton zoomInButton = null;
    private javax.swing.JButton zoomOutButton = null;
    /**
     * A fixed-size, disabled JButton used only as a frame around the page field and the page count
     * label; createPageNavigator builds it.
     */
    private javax.swing.JButton pageNavigator = null;  // holds the page field and the page count label

    private javax.swing.JButton fitPageButton = null;
    private javax.swing.JButton actualSizeButton = null;
    private javax.swing.JButton extractTextButton = null;
    private javax.swing.JButton rotateButton = null;
    private javax.swing.JButton lineWrapButton = null;
    private javax.swing.JButton navigationButton = null;
    private javax.swing.JButton fitWidthButton = null;
    private javax.swing.JButton signButton = null;
    private javax.swing.JButton verifyButton = null;
    private javax.swing.JButton propertiesButton = null;
    private javax.swing.JButton disableLinksButton = null;
    private javax.swing.JButton saveButton = null;
    private javax.swing.JButton printButton = null;

    // action commands
    private String openCommand = "open";
    private String closeCommand = "close";
    private String disableCommand = "disable";
    private String exitCommand = "exit";
    private String saveCommand = "save";
    private String saveAsCommand = "saveas";
    private String extractCommand = "extract";
    private String toolbarPageViewCommand = "tb_page_view";
    private String toolbarDocContCommand = "tb_doc_cont_view";
    private String toolbarSignCommand = "tb_sign_view";
    private String toolbarDocCommand = "tb_doc_view";
    private String toolbarFileOptionsCommand = "tb_file_options";
    private String lastCommand = "last";
    private String nextCommand = "next";
    private String pageCommand = "mnpage";
    private String previousCommand = "prev";
    private String propertiesCommand = "props";
    private String rightCommand = "right";
    private String leftCommand = "left";
    private String signCommand = "sign";
    private String verifyCommand = "verify";
    private String zoomPlusCommand = "zplus";
    private String zoomMinusCommand = "zminus";
    private String zoom50Command = "zoom50";
    /**
     * actionPerformed compares commands with equalsIgnoreCase in one if-else chain, so every
     * command string must differ from all others regardless of case. These three are static and
     * protected, so they can be reached outside this instance, while the rest stay private.
     */
    protected static String actualSizeCommand = "zoom100";
    private String zoom200Command = "zoom200";
    private String zoom400Command = "zoom400";
    protected static String fitPageCommand = "fit_page";
    protected static String fitWidthCommand = "fit_width";
    private String firstCommand = "first";
    private String gotoCommand = "goto";
    private String helpCommand = "help";
    private String infoCommand = "info";
    private String printCommand = "print";
    private String lineWrapCommand = "line_wrap";
    private String textNavigatorCommand = "text_navigator";
    private String naviPagesCommand = "navipane_pages";
    private String naviBookmarksCommand = "navipane_bmarks";
    private String naviSignsCommand = "navipane_signs";
    private String blackWhiteSliderCommand = "black_white_slider";
    private String blackWhiteButtonCommand = "black_white_button";

    /**
     * Despite its name, createMenus gives this key to the Help menu as its mnemonic, not to the
     * File menu.
     */
    private int fileMnemonic = KeyEvent.VK_H;

    /**
     * Passed to createMenuItem as the help item's mnemonic, while helpKey makes plain F1 its
     * accelerator.
     */
    private int helpMnemonic = KeyEvent.VK_F1;
    private KeyStroke helpKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    private int infoMnemonic = KeyEvent.VK_I;

    private KeyStroke infoKey = KeyStroke.getKeyStroke(KeyEvent.VK_I,
            InputEvent.CTRL_MASK, false);

    /**
     * createMenus picks the File menu mnemonic from these two: fileMnemonicDe when
     * isMnemonicsEnabled is true, fileMnemonicEn otherwise. Nothing in this class assigns
     * mnemonicsEnabled after its initializer, so VK_D is the one used.
     */
    private int fileMnemonicEn = KeyEvent.VK_F;
    private int fileMnemonicDe = KeyEvent.VK_D;
    /**
     * The View menu reverses the usual pairing: with mnemonics enabled it gets viewMnemonic
     * (VK_A), otherwise viewMnemonicAlt (VK_V).
     */
    private int viewMnemonic = KeyEvent.VK_A;

    private int viewMnemonicAlt = KeyEvent.VK_V;
    private int scrollMnemonic = KeyEvent.VK_R;
    private int documentMnemonic = KeyEvent.VK_O;
    /**
     * Ctrl+Alt+D opens the document properties. The sign and verify keys below use the same
     * Ctrl+Alt modifiers with S and V.
     */
    private KeyStroke docPropertiesKey = KeyStroke.getKeyStroke(KeyEvent.VK_D,
            InputEvent.ALT_MASK | InputEvent.CTRL_MASK, false);

    private KeyStroke signKey = KeyStroke.getKeyStroke(KeyEvent.VK_S,
            InputEvent.ALT_MASK | InputEvent.CTRL_MASK, false);

    private KeyStroke verifyKey = KeyStroke.getKeyStroke(KeyEvent.VK_V,
            InputEvent.ALT_MASK | InputEvent.CTRL_MASK, false);

    /**
     * Save is Ctrl+S and Save As is Ctrl+Shift+S. Both items are created disabled in createMenus.
     */
    private KeyStroke saveKey = KeyStroke.getKeyStroke(KeyEvent.VK_S,
            InputEvent.CTRL_MASK, false);

    private KeyStroke saveAsKey = KeyStroke.getKeyStroke(KeyEvent.VK_S,
            InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false);

    private KeyStroke printKey = KeyStroke.getKeyStroke(KeyEvent.VK_P,
            InputEvent.CTRL_MASK, false);

    private KeyStroke openKey = KeyStroke.getKeyStroke(KeyEvent.VK_O,
            InputEvent.CTRL_MASK, false);
    // ! Special Mnemonic
    private int openMnemonic = KeyEvent.VK_O;

    /**
     * Chosen for the Open item while mnemonics are enabled, which makes F its mnemonic.
     * openMnemonic (VK_O) is used otherwise.
     */
    private int openMnemonicAlt = KeyEvent.VK_F;

    private KeyStroke closeKey = KeyStroke
            .getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK, false);

    private int closeMnemonic = KeyEvent.VK_C;

    private KeyStroke quitKey = KeyStroke.getKeyStroke(KeyEvent.VK_Q,
            InputEvent.CTRL_MASK, false);

    private int quitMnemonicAlt = KeyEvent.VK_B;

    private int quitMnemonic = KeyEvent.VK_X;

    private int nextMnemonic = KeyEvent.VK_N;

    /**
     * Page navigation accelerators all use Ctrl: PageDown for next, PageUp for previous, Home for
     * first, End for last, and N for the go-to-page dialog.
     */
    private KeyStroke nextKey = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,
            InputEvent.CTRL_MASK, false);

    private int previousMnemonicAlt = KeyEvent.VK_V;

    private int previousMnemonic = KeyEvent.VK_S;

    private KeyStroke previousKey = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,
            InputEvent.CTRL_MASK, false);

    private int firstMnemonic = KeyEvent.VK_E;

    private KeyStroke firstKey = KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
            InputEvent.CTRL_MASK, false);

    private int lastMnemonic = KeyEvent.VK_L;

    private KeyStroke lastKey = KeyStroke.getKeyStroke(KeyEvent.VK_END,
            InputEvent.CTRL_MASK, false);

    private int pageMnemonicAlt = KeyEvent.VK_S;

    private int pageMnemonic = KeyEvent.VK_P;

    private KeyStroke pageKey = KeyStroke.getKeyStroke(KeyEvent.VK_N,
            InputEvent.CTRL_MASK, false);

    /**
     * The two-argument getKeyStroke also builds a key-press stroke, so this matches the
     * three-argument forms used elsewhere. Ctrl+Up zooms in and Ctrl+Down zooms out.
     */
    private KeyStroke zoomInKey = KeyStroke.getKeyStroke(KeyEvent.VK_UP,
            InputEvent.CTRL_MASK);

    private KeyStroke zoomOutKey = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
            InputEvent.CTRL_MASK, false);

    private int actualSizeMnemonic = KeyEvent.VK_U;

    /**
     * Actual size, fit page and fit width each get two strokes, a top-row digit and the matching
     * numpad digit, passed together to createMenuItemWithShortcuts: 1 for actual size, 0 for fit
     * page, 2 for fit width.
     */
    private KeyStroke actualSizeKey1 = KeyStroke.getKeyStroke(KeyEvent.VK_1,
            InputEvent.CTRL_MASK, false);

    private KeyStroke actualSizeKey2 = KeyStroke.getKeyStroke(
            KeyEvent.VK_NUMPAD1, InputEvent.CTRL_MASK, false);

    private KeyStroke fitPageKey1 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
            InputEvent.CTRL_MASK, false);

    private KeyStroke fitPageKey2 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0,
            InputEvent.CTRL_MASK, false);

    private KeyStroke fitWidthKey1 = KeyStroke.getKeyStroke(KeyEvent.VK_2,
            InputEvent.CTRL_MASK, false);

    private KeyStroke fitWidthKey2 = KeyStroke.getKeyStroke(
            KeyEvent.VK_NUMPAD2, InputEvent.CTRL_MASK, false);

    /**
     * Ctrl+Shift with N, B or V selects the pages, bookmarks or signatures tab of the side panel.
     */
    private KeyStroke naviPagesKey = KeyStroke.getKeyStroke(KeyEvent.VK_N,
            InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false);

    private KeyStroke naviBookmarksKey = KeyStroke.getKeyStroke(KeyEvent.VK_B,
            InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false);

    private KeyStroke naviSignsKey = KeyStroke.getKeyStroke(KeyEvent.VK_V,
            InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false);

    /**
     * On and off icon pairs for the zoom modes and text extraction. updateButtons picks one of
     * each pair from the matching mode flag or check box state, using the 16x16 set for menu items
     * and the 32x32 set for buttons.
     */
    private ImageIcon fitPageIconOn = null;
    private ImageIcon fitPageIconOff = null;
    private ImageIcon actualSizeIconOn = null;
    private ImageIcon actualSizeIconOff = null;
    private ImageIcon fitWidthIconOn = null;
    private ImageIcon fitWidthIconOff = null;
    private ImageIcon extractTextIconOff = null;
    private ImageIcon extractTextIconOn = null;

    private ImageIcon fitPageLargeOn = null;
    private ImageIcon fitPageLargeOff = null;
    private ImageIcon actualSizeLargeOn = null;
    private ImageIcon actualSizeLargeOff = null;
    private ImageIcon fitWidthLargeOn = null;
    private ImageIcon fitWidthLargeOff = null;

    private ImageIcon textOnlyLargeIcon = null;
    private ImageIcon textImagesLargeIcon = null;

    private ImageIcon linksLockLargeIcon = null;
    private ImageIcon linksShowLargeIcon = null;

    private ImageIcon linksOnSmallIcon = null;
    private ImageIcon linksOffSmallIcon = null;

    private ImageIcon wrapOnSmallIcon = null;
    private ImageIcon wrapOffSmallIcon = null;
    private ImageIcon wrapOnLargeIcon = null;
    private ImageIcon wrapOffLargeIcon = null;
    private ImageIcon navigationIcon = null;

    /**
     * Built as a DecimalInputField in createDisplayToolBar. updateZoomText and disposeDocument
     * cast it to that type to write its text.
     */
    private JFormattedTextField zoomField = null;

    /**
     * Built as an IntegerInputField with the goto command, so pressing Enter in it fires
     * actionPerformed. updateButtons writes the current page into it.
     */
    private JFormattedTextField pageField = null;

    private JLabel pageCountLabel = null;

    /**
     * Only read by isMnemonicsEnabled, which chooses between the paired mnemonic fields in
     * createMenus.
     */
    private boolean mnemonicsEnabled = true;
    /**
     * Starts as true, is set to openDocument's result, and becomes false in disposeDocument.
     * restoreMenuBar and updateButtonsAscii both consult it.
     */
    boolean documentOpened = true;
    /**
     * The three zoom mode flags. At most one is meant to be set: each zoom method clears the other
     * two, and manual zoom commands clear all three.
     */
    private boolean actualSizeEnabled = true;
    private boolean autoFit = true;
    private boolean fitWidth = true;
    /**
     * True while the shown data is text rather than pages. setAsciiData also locks the side
     * panel's tabs, and updateButtons hands over to updateButtonsAscii while it is set.
     */
    private boolean asciiData = false;

    private JSplitPane splitPane = null;   // main view, separation line
    private JToolBar blackWhiteToolBar = null;
    private JToolBar displayToolBar = null;
    private JToolBar generalToolBar = null;
    private JToolBar constructToolBar = null;
    private JToolBar signToolBar = null;
    private JToolBar navigationToolBar = null;

    private JFrame frame = null;
    /**
     * Divider position used to collapse the side panel when a document is closed, reset or fails
     * to open.
     */
    private int closedDividerLocation = 28; // for the "toggle"-function

    /**
     * Initial and restored divider position. openDocument sets it again after a successful open so
     * the side panel shows.
     */
    private int navigationDividerLocation = 170; // default
    /**
     * The text and XML views added as extra tabs. disposeDocument removes each one from the page
     * model and then empties the list; the methods that touch it are synchronized on this panel.
     */
    private Vector<ViewObserver> tempInstances = null;

    public static final Color panelBackground = new Color(238, 238, 238);
    public static final Color darkBlue = new Color(0, 102, 153);
    public static final Color lightBlue = new Color(174, 209, 226);
    public static final Color grayColor = new Color(192, 192, 192);
    /**
     * Not final and shared by all instances; each constructor overwrites it with the background
     * colour from the settings.
     */
    public static Color selectionColor = new Color(174, 209, 226); //default

    /**
     * Both fonts use the settings helper's default font name at 12 and 18 points; initView logs
     * the small font's resolved name.
     */
    public static final Font smallFont = new Font(SwingUiHelper.defaultFontName, Font.PLAIN, 12);
    public static final Font largeFont = new Font(SwingUiHelper.defaultFontName, Font.PLAIN, 18);

    /**
     * Creates the viewer panel for the given controller.
     *
     * @param model PdfViewerController object
     */
    public PdfViewerPanel(PdfViewerController model) {
        // Any exception during construction is logged and reported as fatal but not rethrown, so a
        // caller may receive a panel that is only partly built.
        try {
            this.model = model;
            this.helper = this.model.getSignatureVerifier();
            this.options = model.getSettings();
            this.resources = model.getResources();
            this.frame = model.getFrame();
            this.tempInstances = new Vector<ViewObserver>();
            // Created here, before any menu exists, so sign and dispose actions always find an
            // updater object.
            updater = new WakeupThread(this);

            // Marks the tray as busy; disposeResources clears the flag again.
            TrayActions.getInstance().setBusy(true);

            selectionColor = options.getBackgroundColor();
            // zoomMenuIcon also resets the zoom flags so the first updateButtons call shows actual
            // size as active.
            zoomMenuIcon();

            this.actions = new MenuFactory(this, this.model);
            menuBar = new javax.swing.JMenuBar();
            createMenus();
            initView();

        } catch (Exception ex) {
            Log.error(ex.toString(), ex);
            ErrorHandler2.getInstance().report(ex, this.model.getSessionId(), ErrorHandler2.LEVEL_FATAL);
        }

    }

    /**
     * Loads every icon variant through SwingUiHelper. createMenus reads extractTextIconOff and
     * linksOnSmallIcon, and createGeneralToolBar reads wrapOnLargeIcon, so this must run before
     * both.
     */
    private void zoomMenuIcon() {
        fitWidthIconOff = SwingUiHelper
                .loadImageIcon("AnpassenHorizontal_16x16.png");
        fitWidthIconOn = SwingUiHelper
                .loadImageIcon("AnpassenHorizontal_16x16.png");
        fitPageIconOn = SwingUiHelper.loadImageIcon("AnpassenVertikal_16x16.png");
        fitPageIconOff = SwingUiHelper
                .loadImageIcon("AnpassenVertikal_16x16.png");
        actualSizeIconOn = SwingUiHelper
                .loadImageIcon("AnpassenOriginalgroesse_16x16.png");
        actualSizeIconOff = SwingUiHelper
                .loadImageIcon("AnpassenOriginalgroesse_16x16.png");
        extractTextIconOff = SwingUiHelper
                .loadImageIcon("TextOhneBilder16x16.png");

        extractTextIconOn = SwingUiHelper
                .loadImageIcon("TextMitBildern_16x16.png");
        linksOnSmallIcon = SwingUiHelper.loadImageIcon("LinksAn_16x16.png");
        linksOffSmallIcon = SwingUiHelper.loadImageIcon("LinksAus_16x16.png");

        fitWidthLargeOff = SwingUiHelper
                .loadImageIcon("AnpassenHorizontal_32x32.png");
        fitWidthLargeOn = SwingUiHelper
                .loadImageIcon("AnpassenHorizontal_32x32.png");
        fitPageLargeOn = SwingUiHelper
                .loadImageIcon("AnpassenVertikal_32x32.png");
        fitPageLargeOff = SwingUiHelper
                .loadImageIcon("AnpassenVertikal_32x32.png");
        actualSizeLargeOn = SwingUiHelper
                .loadImageIcon("Anpassen100Prozent_32x32.png");
        actualSizeLargeOff = SwingUiHelper
                .loadImageIcon("Anpassen100Prozent_32x32.png");
        textOnlyLargeIcon = SwingUiHelper
                .loadImageIcon("TextOhneBilder_32x32.png");
        textImagesLargeIcon = SwingUiHelper
                .loadImageIcon("TextMitBildern_32x32.png");
        linksLockLargeIcon = SwingUiHelper
                .loadImageIcon("LinksSperren_32x32.png");
        linksShowLargeIcon = SwingUiHelper
                .loadImageIcon("LinksAnzeigen_32x32.png");

        wrapOnSmallIcon = SwingUiHelper.loadImageIcon("Dokument_16x16.png");
        wrapOffSmallIcon = SwingUiHelper
                .loadImageIcon("ZeilenumbruchAn_16x16.png");
        wrapOnLargeIcon = SwingUiHelper.loadImageIcon("Dokument_32x32.png");
        wrapOffLargeIcon = SwingUiHelper
                .loadImageIcon("ZeilenumbruchAn_32x32.png");
        // set view parameters

        actualSizeEnabled = true;
        // Leaves actual size as the only active zoom mode, matching the zoom to 1.0 that
        // openDocument applies after a successful open.
        autoFit = false;
        fitWidth = false;
    }

    /*
     * Create the components, dialog initialization, adjust the GUI
     */
    public void initView() {

        Log.debug("used font name >" + smallFont.getFontName() + "<");

        // The wait cursor stays until openDocument or resetDocumentState restores the default
        // cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // set up pageView, model, scrollpane
        this.pageModel = new DocumentNavigator();
        // Resources and options must reach the page model before PageView is built from it below.
        this.pageModel.setResources(resources);

        this.pageModel.setOptions(options);
        // pageView set up

        Log.debug("instance of PdfViewerPane >" + this + "<");
        this.pageView = new PageView(this.pageModel, this);

        Log.debug("instance of PdfViewerPageView created " + this.pageView);

        // This scroll pane is later added as the page tab by setPdfType; onUpdate scrolls its
        // viewport back to the top left on a page change.
        this.scrollPane = new ScrollViewPane(this, pageView);

        // adjust the border, the dimension of view-section
        this.scrollPane.setViewportBorder(BorderFactory
                .createLineBorder(getBackground()));

        ((ViewRegistry) (this.pageModel)).addView(this);

        // createBlackWhiteSlider catches its own exceptions, so blackWhiteToolBar can stay null;
        // the size and layout code below checks it before use.
        createBlackWhiteSlider();
        this.displayToolBar = createDisplayToolBar(); // contains zoom fields
        this.generalToolBar = createGeneralToolBar();
        this.constructToolBar = createConstructToolBar();
        this.navigationToolBar = createNavigationToolBar();
        this.signToolBar = createSignToolBar();

        // On Linux three toolbars get only a preferred size and the general toolbar is 160 wide;
        // elsewhere minimum sizes are set as well. For example, the display toolbar is fixed at
        // 310x40 on other systems but may shrink below 310 on Linux.
        if (options.isLinux()) {
            this.generalToolBar.setPreferredSize(new Dimension(160, 40));
            if (null != blackWhiteToolBar) {
                this.blackWhiteToolBar.setMinimumSize(new Dimension(100, 40));
            }
            this.constructToolBar.setMinimumSize(new Dimension(45, 40));
            this.navigationToolBar.setPreferredSize(new Dimension(45, 40));
            this.displayToolBar.setPreferredSize(new Dimension(310, 40));
            this.signToolBar.setPreferredSize(new Dimension(90, 40));
        } else {
            this.generalToolBar.setMinimumSize(new Dimension(155, 40));
            if (null != blackWhiteToolBar) {
                this.blackWhiteToolBar.setMinimumSize(new Dimension(120, 40));
            }

            this.constructToolBar.setMinimumSize(new Dimension(45, 40));
            this.navigationToolBar.setPreferredSize(new Dimension(50, 40));
            this.navigationToolBar.setMinimumSize(new Dimension(50, 40));
            this.displayToolBar.setPreferredSize(new Dimension(310, 40));
            this.displayToolBar.setMinimumSize(new Dimension(310, 40));
            this.signToolBar.setPreferredSize(new Dimension(95, 40));
            this.signToolBar.setMinimumSize(new Dimension(95, 40));
        }
        // The toolbars are laid out left to right in the order added: file options, general,
        // black-white, construct, sign, display.
        JPanel toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BoxLayout(toolBarPanel, BoxLayout.LINE_AXIS));

        // In data show mode the file options and sign toolbars are never added, so toggling their
        // visibility later has no visible effect.
        if (false == model.isDataShowMode()) {
            toolBarPanel.add(navigationToolBar);
        }

        toolBarPanel.add(generalToolBar);
        if (null != blackWhiteToolBar) {
            toolBarPanel.add(blackWhiteToolBar);
        }
        toolBarPanel.add(constructToolBar);

        if (false == model.isDataShowMode()) {
            toolBarPanel.add(signToolBar);
        }

        toolBarPanel.add(displayToolBar);
        // The glue absorbs the spare width, so the toolbars stay packed at the left edge.
        toolBarPanel.add(Box.createHorizontalGlue());

        Log.debug(" going to create a split pane ");
        this.splitPane = createSplitPane(); // create left navigation (for bookmarks, etc.) and right pdf-Viewer

        this.setLayout(new BorderLayout());
        this.add(toolBarPanel, BorderLayout.NORTH);
        this.add(splitPane, BorderLayout.CENTER);
        this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // Needs recentMenu from createMenus, which the constructor has already run, so the loaded
        // entries have a menu to go into.
        this.fileOpener = new FileHistory(this);
        this.fileOpener.loadHistory();

        // info
        if (Log.isEnabled()) {
            Log.debug(" going to open document, document identifier= "
                    + this.model.getSourceType());
        }
        // handle buttons
        updateButtons();
        Log.debug("complete ");
    }

    public boolean isDocumentOpened() {
        return documentOpened;
    }

    public JFrame getFrame() {
        return frame;
    }

    public MenuFactory getActions() {
        return this.actions;
    }

    /**
     * Returns null once disposeResources has run.
     */
    public DocumentNavigator getPageModel() {
        return this.pageModel;
    }

    public PageView getPageView() {
        return this.pageView;
    }

    public SwingUiHelper getOptions() {
        return this.options;
    }

    /*
     * Prepare the View - side
     */
    private JSplitPane createSplitPane() {
        Log.debug("processing ...");
        final JSplitPane sp;

        // left - side
        Log.debug("create navigation pane ...");
        // The side panel gets the page model and controller; setAsciiData, updateTabs,
        // removeDynamicTabs and the navi commands all act on it later.
        this.navigationPane = new SidePanel(getPageModel(), this.model);

        // right - side
        Log.debug("create content pane ...");
        // The content pane is registered with the page model as a second view, so it receives the
        // same hints this panel does.
        this.contentPane = new PageTabPane(model);
        ((ViewRegistry) getPageModel()).addView(contentPane);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(contentPane, BorderLayout.CENTER);

        sp = new JSplitPane();
        sp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        sp.setLeftComponent(navigationPane);
        sp.setRightComponent(panel);
        // A resize weight of 0 gives all extra width to the content side, so the side panel keeps
        // its width when the window grows.
        sp.setResizeWeight(0.0);
        sp.setOneTouchExpandable(true);
        sp.setDividerLocation(this.navigationDividerLocation);

        Log.debug("return JSplitPane ...");
        return sp;

    }

    /**
     * The preferred size follows the container three levels up, or two levels up when that is
     * null, minus 20 wide and 50 high. For a 1024x768 container the result is 1004x718.
     */
    @Override
    public Dimension getPreferredSize() {
        Log.debug("processing ...");
        int w = 0;
        int h = 0;

        Component component = this.getParent().getParent().getParent();
        Log.debug("component >" + component + "<");

        if (null == component) {
            component = this.getParent().getParent();
        }

        final Dimension dim = component.getSize();

        Log.debug("component dimW =" + dim.getWidth() + " dimH=" + dim.getHeight());

        w = (int) ((float) dim.getWidth() - 20);
        h = (int) ((float) dim.getHeight() - 50);

        Log.debug("component return width=" + w + " height=" + h);

        return new Dimension(w, h);
    }

    /**
     * Switches the controller into data show mode, which isSecured reports, and disables the items
     * that open, sign or verify documents. updateButtons repeats most of this lock on every call
     * while that mode holds.
     */
    public void disableMenus() {

        model.setDataShowMode(true);
        this.openItem.setEnabled(false);
        this.signItem.setEnabled(false);
        this.verifyItem.setEnabled(false);
        this.recentMenu.setEnabled(false);
        this.toolbarConstructItem.setEnabled(false);
        this.toolbarSignItem.setEnabled(false);
        this.fileOptionsItem.setEnabled(false);
        this.signaturesItem.setEnabled(false);

    }

    /**
     * Secured means the controller is in data show mode; it hides or disables open, sign, verify
     * and the recent menu.
     */
    private synchronized boolean isSecured() {

        return this.model.isDataShowMode();
    }

    /**
     * sets the actual size mode
     *
     * @param b
     *            boolean
     */
    public void setActualSize(boolean b) {
        // Only setAutoFit and setFitWidth are synchronized; this flag is written without the lock.
        this.actualSizeEnabled = b;
    }

    /**
     * returns the state of actualSize mode
     *
     * @return boolean
     */
    public boolean isActualSize() {
        return this.actualSizeEnabled;
    }

    /**
     * sets fit page mode to b.
     *
     * @param b
     *            boolean
     */
    public synchronized void setAutoFit(boolean b) {
        this.autoFit = b;
    }

    /**
     * returns the state of fitpage mode
     *
     * @return boolean
     */
    public synchronized boolean isAutoFit() {
        return this.autoFit;
    }

    /**
     * sets fit width mode to b.
     *
     * @param b
     *            boolean
     */
    public synchronized void setFitWidth(boolean b) {
        this.fitWidth = b;
    }

    /**
     * returns the state of fit width mode
     *
     * @return boolean
     */
    public synchronized boolean isFitWidth() {
        return this.fitWidth;
    }

    private boolean isMnemonicsEnabled() {

        return this.mnemonicsEnabled;
    }

    /*
     * creates a menu bar
     */
    private void createMenus() {

        // File - Menu
        this.fileMenu = new JMenu(this.resources.getText("ID_TXT_FILE"));

        // With mnemonics enabled the File menu gets VK_D, otherwise VK_F; see the mnemonic fields.
        if (true == isMnemonicsEnabled()) {
            fileMenu.setMnemonic(this.fileMnemonicDe);
        } else {
            fileMenu.setMnemonic(this.fileMnemonicEn);
        }

        fileMenu.getAccessibleContext().setAccessibleDescription("File Options");
        menuBar.add(fileMenu);

        // Open
        int mnkey = 0;
        // mnkey is reused for each item that has an alternate mnemonic; it must be set again
        // before every createMenuItem call that reads it.
        if (true == isMnemonicsEnabled()) {
            mnkey = this.openMnemonicAlt;
        } else {
            mnkey = this.openMnemonic;
        }
        this.openItem = actions.createMenuItem(this.resources.getText("ID_TXT_OPEN"),
                "Oeffnen_16x16.png",
                mnkey, this.openKey, this.openCommand);

        this.openItem.getAccessibleContext().setAccessibleDescription("Open File");
        fileMenu.add(this.openItem);

        // Last_opened_doc
        this.recentMenu = new JMenu(this.resources.getText("ID_TXT_LAST_OPENED_DOCUMENTS"));
        // Filled elsewhere with recent files; getHistoryMenu returns it through the HistoryHost
        // interface, and secured mode disables it.
        fileMenu.add(this.recentMenu);

        fileMenu.addSeparator();

        saveItem = actions.createMenuItem(this.resources.getText("ID_TXT_SAVE"),
                "Speichern_16x16.png",
                -1, this.saveKey, this.saveCommand);
        this.saveItem.getAccessibleContext().setAccessibleDescription("Save file");
        this.saveItem.setEnabled(false);
        fileMenu.add(this.saveItem);

        saveAsItem = actions.createMenuItem(this.resources.getText("ID_TXT_SAVE_AS"),
                null,
                -1, this.saveAsKey, this.saveAsCommand);
        this.saveAsItem.getAccessibleContext().setAccessibleDescription("Save file as");
        this.saveAsItem.setEnabled(false);
        fileMenu.add(this.saveAsItem);
        fileMenu.addSeparator();

        // !Print
        printItem = actions.createMenuItem(this.resources.getText("ID_TXT_PRINT"),
                "Drucken_16x16.png",
                -1, this.printKey, this.printCommand);
        this.printItem.setEnabled(false);
        fileMenu.add(printItem);


        // Quit
        if (true == isMnemonicsEnabled()) {
            // With mnemonics enabled Quit gets B, otherwise X; it runs the exit command.
            mnkey = this.quitMnemonicAlt;
        } else {
            mnkey = this.quitMnemonic;
        }
        this.quitItem = actions.createMenuItem(resources.getText("ID_TXT_QUIT"),
                null,
                mnkey, this.quitKey, this.exitCommand);
        this.quitItem.getAccessibleContext().setAccessibleDescription("Exit Program");
        fileMenu.add(this.quitItem);

        /* *********** Scroll - Menu ************************************ */
        // scroll -navigation, mnemonics, accelerator keys
        this.scrollMenu = new JMenu(this.resources.getText("ID_TXT_TOOL_SCROLL"));
        // The Scroll menu has a fixed mnemonic R and no alternate.
        this.scrollMenu.setMnemonic(this.scrollMnemonic);
        this.scrollMenu.getAccessibleContext().setAccessibleDescription("Document scroll");

        menuBar.add(scrollMenu);

        // first - item
        this.firstItem = actions.createMenuItem(this.resources.getText("ID_TXT_FIRST"),
                "PfeilAnfang_16x16.png",
                this.firstMnemonic, this.firstKey, this.firstCommand);
        this.firstItem.getAccessibleContext().setAccessibleDescription("Go to first page");
        scrollMenu.add(this.firstItem);

        // previous - item
        if (true == isMnemonicsEnabled()) {
            mnkey = this.previousMnemonicAlt;
        } else {
            mnkey = this.previousMnemonic;
        }
        this.previousItem = actions.createMenuItem(this.resources
                .getText("ID_TXT_PREVIOUS"),
                "PfeilZurueck_16x16.png",
                mnkey, this.previousKey, this.previousCommand);
        this.previousItem.getAccessibleContext().setAccessibleDescription("Go to previous page");

        scrollMenu.add(this.previousItem);

        nextItem = actions.createMenuItem(this.resources.getText("ID_TXT_NEXT"),
                "PfeilVor_16x16.png",
                this.nextMnemonic, this.nextKey, this.nextCommand);
        nextItem.getAccessibleContext().setAccessibleDescription("Go to next page");

        scrollMenu.add(this.nextItem);
        lastItem = actions.createMenuItem(this.resources.getText("ID_TXT_LAST"),
                "PfeilEnde_16x16.png",
                this.lastMnemonic, this.lastKey, this.lastCommand);
        lastItem.getAccessibleContext().setAccessibleDescription("Go to last page");

        scrollMenu.add(this.lastItem);

        if (true == isMnemonicsEnabled()) {
            mnkey = this.pageMnemonicAlt;
        } else {
            mnkey = this.pageMnemonic;
        }

        // This item runs the page command, which opens the askPageNumber dialog rather than
        // reading the toolbar field.
        this.pageItem = actions.createMenuItem(this.resources.getText("ID_TXT_PAGE") + " ...",
                "KarteireiterSeiten_16x16.png",
                mnkey, this.pageKey, this.pageCommand);
        this.pageItem.getAccessibleContext().setAccessibleDescription("Go to num. page");
        scrollMenu.add(this.pageItem);

        /* *********** View - Menu ******************************************** */
        if (true == isMnemonicsEnabled()) {
            // Reversed pairing: enabled mnemonics give VK_A, disabled ones give VK_V.
            mnkey = this.viewMnemonic;
        } else {
            mnkey = this.viewMnemonicAlt;
        }
        this.viewMenu = new JMenu(this.resources.getText("ID_TXT_TOOL_VIEW"));
        this.viewMenu.setMnemonic(mnkey);
        this.viewMenu.getAccessibleContext().setAccessibleDescription("Viewing Options");
        menuBar.add(viewMenu);

        this.toolbarsMenu = new JMenu(this.resources.getText("ID_TXT_TOOLBARS"));

        // show toolbars with action listener
        this.toolbarGeneralItem = new JCheckBoxMenuItem(this.resources
                .getText("ID_TXT_TOOL_GENERAL"));
        // All toolbars start visible, so each check box starts selected; actionPerformed copies
        // the box state to the matching toolbar's visibility.
        this.toolbarGeneralItem.setState(true);
        this.toolbarGeneralItem.setActionCommand(this.toolbarPageViewCommand);
        this.toolbarGeneralItem.addActionListener(this);

        this.toolbarConstructItem = new JCheckBoxMenuItem(this.resources
                .getText("ID_TXT_TOOL_CONSTRUCT"));
        this.toolbarConstructItem.setState(true);
        this.toolbarConstructItem.setActionCommand(this.toolbarDocContCommand);
        this.toolbarConstructItem.addActionListener(this);

        this.toolbarSignItem = new JCheckBoxMenuItem(this.resources
                .getText("ID_TXT_TOOL_SIGN"));
        this.toolbarSignItem.setState(true);
        this.toolbarSignItem.setActionCommand(this.toolbarSignCommand);
        this.toolbarSignItem.addActionListener(this);

        this.toolbarDisplayItem = new JCheckBoxMenuItem(this.resources
                .getText("ID_TXT_TOOL_DISPLAY"));
        this.toolbarDisplayItem.setState(true);
        this.toolbarDisplayItem.setActionCommand(this.toolbarDocCommand);
        this.toolbarDisplayItem.addActionListener(this);

        this.fileOptionsItem = new JCheckBoxMenuItem(this.resources
                .getText("ID_TXT_FILE_FILE_OPTIONS"));
        this.fileOptionsItem.setState(true);
        this.fileOptionsItem.setActionCommand(this.toolbarFileOptionsCommand);
        this.fileOptionsItem.addActionListener(this);

        this.toolbarsMenu.add(toolbarGeneralItem);
        this.toolbarsMenu.add(toolbarConstructItem);
        this.toolbarsMenu.add(toolbarSignItem);
        this.toolbarsMenu.add(toolbarDisplayItem);
        this.toolbarsMenu.add(fileOptionsItem);

        /* *********** navigation - Menu ************************************ */
        this.navigationMenu = new JMenu(this.resources.getText("ID_TXT_NAVIGATION_PANEL"));
        this.navigationMenu.getAccessibleContext().setAccessibleDescription(this.resources.getText("ID_TXT_NAVIGATION_PANEL"));
        this.viewMenu.add(navigationMenu);

        // PagesTabItem
        this.pagesItem = actions.createMenuItem(this.resources.getText("ID_TXT_PAGES"),
                "KarteireiterSeiten_16x16.png",
                -1, this.naviPagesKey, this.naviPagesCommand);
        navigationMenu.add(this.pagesItem);

        // BookmarksTabItem
        this.bookmarksItem = actions.createMenuItem(this.resources.getText("ID_TXT_BOOKMARKS"),
                "KarteireiterLesezeichen_16x16.png",
                -1, this.naviBookmarksKey, this.naviBookmarksCommand);
        navigationMenu.add(this.bookmarksItem);

        // SignaturesTabItem
        this.signaturesItem = actions.createMenuItem(this.resources.getText("ID_TXT_SIGNATURES"),
                "KarteireiterSignaturen_16x16.png",
                -1, this.naviSignsKey, this.naviSignsCommand);
        navigationMenu.add(this.signaturesItem);
        // The submenu was already added above; Swing removes a component from its parent before
        // adding it again, so the View menu still holds one entry.
        viewMenu.add(navigationMenu);

        viewMenu.addSeparator();

        this.zoomOutItem = actions.createMenuItem(this.resources.getText("ID_TXT_ZOOM_OUT"),
                "AnpassenKleiner_16x16.png",
                -1, this.zoomOutKey, this.zoomMinusCommand);
        this.zoomOutItem.getAccessibleContext().setAccessibleDescription("Zoom out by 10%");
        viewMenu.add(this.zoomOutItem);

        this.zoomInItem = actions.createMenuItem(resources.getText("ID_TXT_ZOOM_IN"),
                "AnpassenGroesser_16x16.png",
                -1, this.zoomInKey, this.zoomPlusCommand);
        this.zoomInItem.getAccessibleContext().setAccessibleDescription("Zoom in by 10%");
        viewMenu.add(this.zoomInItem);

        // zoom Menu
        this.zoomMenu = new JMenu("Zoom");
        viewMenu.add(zoomMenu);
        this.zoom50Item = actions.createMenuItem("50%", (String) null,
                -1, (KeyStroke) null, this.zoom50Command);
        this.zoom50Item.getAccessibleContext().setAccessibleDescription("Zoom 50%");

        // The 100% entry uses actualSizeCommand rather than a plain zoom command, so it runs
        // zoomToActual and sets the actual size mode as well as the zoom.
        this.zoom100Item = actions.createMenuItem("100%", (String) null,
                -1, (KeyStroke) null, actualSizeCommand);
        this.zoom100Item.getAccessibleContext().setAccessibleDescription("Zoom 100%");
        this.zoom200Item = actions.createMenuItem("200%", (String) null,
                -1, (KeyStroke) null, this.zoom200Command);
        this.zoom200Item.getAccessibleContext().setAccessibleDescription("Zoom 200%");
        this.zoom400Item = actions.createMenuItem("400%", (String) null,
                -1, (KeyStroke) null, this.zoom400Command);
        this.zoom400Item.getAccessibleContext().setAccessibleDescription("Zoom 400%");

        zoomMenu.add(this.zoom50Item);
        zoomMenu.add(this.zoom100Item);
        zoomMenu.add(this.zoom200Item);
        zoomMenu.add(this.zoom400Item);

        viewMenu.addSeparator();

        KeyStroke[] strokes = {actualSizeKey1, actualSizeKey2};
        this.actualSizeItem = actions.createMenuItemWithShortcuts(this.resources
                .getText("ID_TXT_ACTUAL_SIZE"),
                "AnpassenOriginalgroesse_16x16.png",
                this.actualSizeMnemonic, strokes, actualSizeCommand);
        this.actualSizeItem.getAccessibleContext().setAccessibleDescription("Zoom 100%");

        viewMenu.add(this.actualSizeItem);

        KeyStroke[] strokes1 = {fitPageKey1, fitPageKey2};
        this.fitPageItem = actions.createMenuItemWithShortcuts(this.resources
                .getText("ID_TXT_TOOL_FIT_PAGE"),
                "AnpassenVertikal_16x16.png",
                -1, strokes1, fitPageCommand);
        this.fitPageItem.getAccessibleContext().setAccessibleDescription("Fit page");
        viewMenu.add(this.fitPageItem);

        KeyStroke[] strokes2 = {fitWidthKey1, fitWidthKey2};
        this.fitWidthItem = actions.createMenuItemWithShortcuts(this.resources
                .getText("ID_TXT_TOOL_FIT_WIDTH"),
                "AnpassenHorizontal_16x16.png",
                -1, strokes2, fitWidthCommand);
        this.fitWidthItem.getAccessibleContext().setAccessibleDescription("Fit width");
        viewMenu.add(this.fitWidthItem);

        viewMenu.addSeparator();

        // The rotate item sends rightCommand, the same as the rotate toolbar button; nothing here
        // creates an item for leftCommand.
        this.rotateItem = actions.createMenuItem(this.resources.getText("ID_TXT_RIGHT"),
                "Rotieren_16x16.png",
                -1, (KeyStroke) null, this.rightCommand);
        this.rotateItem.getAccessibleContext().setAccessibleDescription("rotate");
        viewMenu.add(this.rotateItem);

        // A check box built directly rather than through MenuFactory, with this panel as its
        // listener; it starts unselected with the off icon.
        extractTextItem = new JCheckBoxMenuItem(this.resources.getText("ID_TXT_PDF_EXTRACT_TEXT"),
                this.extractTextIconOff);
        extractTextItem.setState(false);
        extractTextItem.setActionCommand(this.extractCommand);
        extractTextItem.addActionListener(this);
        viewMenu.addSeparator();

        viewMenu.add(extractTextItem);

        disableLinksItem = new JCheckBoxMenuItem(this.resources
                .getText("ID_TXT_TOOL_DISABLE_LINKS"),
                this.linksOnSmallIcon);
        disableLinksItem.setState(false);
        disableLinksItem.setActionCommand(this.disableCommand);
        disableLinksItem.addActionListener(this);
        viewMenu.add(disableLinksItem);

        this.lineWrapItem = actions.createMenuItem(this.resources
                .getText("ID_TXT_LINE_WRAP"),
                "ZeilenumbruchAn_16x16.png",
                -1, (KeyStroke) null, this.lineWrapCommand);
        lineWrapItem.setActionCommand(lineWrapCommand);
        lineWrapItem.addActionListener(this);
        viewMenu.add(lineWrapItem);

        viewMenu.addSeparator();

        viewMenu.add(toolbarsMenu);

        /* ************ Document Menu ************************************ */
        this.documentMenu = new JMenu(this.resources.getText("ID_TXT_DOCUMENT"));
        // The Document menu has a fixed mnemonic O.
        this.documentMenu.setMnemonic(this.documentMnemonic);

        this.propertiesItem = actions.createMenuItem(resources
                .getText("ID_TXT_DOC_PROPERTIES"),
                "DokumentDetails_16x16.png",
                -1, this.docPropertiesKey, this.propertiesCommand);
        this.propertiesItem.getAccessibleContext().setAccessibleDescription("Document Properties");
        documentMenu.add(this.propertiesItem);

        documentMenu.addSeparator();

        this.signItem = actions.createMenuItem(resources.getText("ID_TXT_SIGN"),
                "Signieren_16x16.png",
                -1, this.signKey, this.signCommand);
        this.signItem.getAccessibleContext().setAccessibleDescription("Document sign");
        documentMenu.add(this.signItem);

        this.verifyItem = actions.createMenuItem(resources.getText("ID_TXT_SIGN_VERIFY"),
                "Pruefen_16x16.png",
                -1, this.verifyKey, this.verifyCommand);
        this.verifyItem.getAccessibleContext().setAccessibleDescription("Document verify");
        documentMenu.add(this.verifyItem);

        menuBar.add(this.documentMenu);

        /* ************ Help Menu ************************************ */
        this.helpMenu = new JMenu(this.resources.getText("ID_TXT_HELP_NODOTS"));
        // fileMnemonic is VK_H, so the Help menu opens with H.
        this.helpMenu.setMnemonic(this.fileMnemonic);
        this.helpMenu.getAccessibleContext().setAccessibleDescription("Help");
        this.helpItem = actions.createMenuItem(this.resources.getText("ID_TXT_HELP"),
                "Hilfe_16x16.png",
                this.helpMnemonic, this.helpKey, this.helpCommand);
        this.helpItem.getAccessibleContext().setAccessibleDescription("Help");
        this.helpMenu.add(this.helpItem);
        // Help starts disabled; updateButtons later enables the menu and shows or hides the item
        // depending on whether the controller marks the document as documentation.
        this.helpItem.setEnabled(false);
        this.helpMenu.setEnabled(false);
    }

    /* update menu bar, back when the action is finished;
     * a new thread will be started
     */
    protected synchronized void restoreMenuBar() {
        // Starts a new LafRestoreScheduler thread on each call, but only when a document counts as
        // opened and the menu bar exists; otherwise it only logs.
        Log.debug("processing ...");
        if (true == isDocumentOpened()) {
            if (null != this.menuBar) {
                (new Thread(new LafRestoreScheduler(this))).start();
            } else {
                Log.debug("menu bar is not generated ...");
            }
        } else {
            Log.debug("file is not opened ...");
        }
    }

    /**
     * Returns the menu bar
     *
     * @return JMenuBar
     */
    public JMenuBar getMenuBar() {

        return this.menuBar;

    }

    /**
     * Only the open button is placed on this toolbar. The print and save buttons are still created
     * because disableButtons and updateButtons call them without null checks.
     */
    private JToolBar createNavigationToolBar() {

        final JToolBar tb = new JToolBar(this.resources.getText("ID_TXT_OPTIONS"));

        openButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("Oeffnen_32x32.png"),
                this.openCommand);
        openButton.setToolTipText(this.resources.getText("ID_TXT_FILE_OPEN"));
        openButton.addActionListener(this);
        openButton.setFocusable(false);

        printButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("Drucken_32x32.png"),
                printCommand);
        printButton.setToolTipText(resources.getText("ID_TXT_PRINT"));
        printButton.setFocusable(false);

        saveButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("Speichern_32x32.png"),
                saveCommand);
        saveButton.setToolTipText(resources.getText("ID_TXT_SAVE"));
        saveButton.setFocusable(false);

        tb.add(openButton);
        if (false == model.isDataShowMode()) {
        }
        return tb;

    }

    /**
     * The sign and verify buttons share their commands with the Document menu items and lead to
     * the same branches of actionPerformed.
     */
    private JToolBar createSignToolBar() {

        final JToolBar tb = new JToolBar(this.resources.getText("ID_TXT_TOOL_SIGN"));

        this.signButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("Signieren_32x32.png"),
                this.signCommand);
        this.signButton.setToolTipText(resources.getText("ID_TXT_SIGN"));
        this.signButton.addActionListener(this);

        this.verifyButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("SignaturPruefen_32x32.png"),
                this.verifyCommand);
        this.verifyButton.setToolTipText(resources.getText("ID_TXT_SIGN_VERIFY"));
        this.verifyButton.addActionListener(this);

        tb.add(signButton);
        tb.add(verifyButton);

        return tb;
    }

    /**
     * navigationButton is created but never added to the toolbar, and updateButtons keeps it
     * hidden.
     */
    private JToolBar createGeneralToolBar() {

        final JToolBar tb = new JToolBar(this.resources.getText("ID_TXT_TOOL_GENERAL"));

        fitPageButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("AnpassenVertikal_32x32.png"),
                fitPageCommand);
        this.fitPageButton.setToolTipText(resources.getText("ID_TXT_TOOL_FIT_PAGE"));
        this.fitPageButton.addActionListener(this);

        actualSizeButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("Anpassen100Prozent_32x32.png"),
                actualSizeCommand);
        this.actualSizeButton.setToolTipText(resources.getText("ID_TXT_ACTUAL_SIZE"));
        this.actualSizeButton.addActionListener(this);

        rotateButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("AnpassenRotierenCW_32x32.png"),
                rightCommand);
        rotateButton.setToolTipText(resources.getText("ID_TXT_TOOL_ROTATE_RIGHT"));
        rotateButton.addActionListener(this);

        fitWidthButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("AnpassenHorizontal_32x32.png"),
                fitWidthCommand);
        this.fitWidthButton.setToolTipText(resources.getText("ID_TXT_TOOL_FIT_WIDTH"));
        this.fitWidthButton.addActionListener(this);

        // wrapOnLargeIcon is loaded by zoomMenuIcon in the constructor, which runs before initView
        // builds this toolbar.
        lineWrapButton = new ToolBarButton(wrapOnLargeIcon,
                lineWrapCommand);
        lineWrapButton.setToolTipText(resources.getText("ID_TXT_LINE_WRAP"));
        lineWrapButton.addActionListener(this);

        navigationButton = new ToolBarButton(navigationIcon,
                textNavigatorCommand);
        navigationButton.setToolTipText(resources.getText("ID_TXT_NAVIGATION_ON"));
        navigationButton.addActionListener(this);

        tb.add(fitPageButton);
        tb.add(fitWidthButton);
        tb.add(this.actualSizeButton);
        tb.add(rotateButton);
        tb.add(lineWrapButton);

        return tb;

    }

    /**
     * Extract text and disable links are toggles: their button presses flip the matching check box
     * in actionPerformed.
     */
    private JToolBar createConstructToolBar() {

        final JToolBar tb = new JToolBar(this.resources.getText("ID_TXT_TOOL_CONSTRUCT"));

        extractTextButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("TextOhneBilder_32x32.png"),
                extractCommand);
        extractTextButton.setToolTipText(resources.getText("ID_TXT_PDF_EXTRACT_TEXT"));
        extractTextButton.addActionListener(this);

        propertiesButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("DokumentDetails_32x32.png"),
                propertiesCommand);
        propertiesButton.setToolTipText(resources.getText("ID_TXT_DOC_PROPERTIES"));
        propertiesButton.addActionListener(this);

        disableLinksButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("LinksSperren_32x32.png"),
                disableCommand);
        disableLinksButton.setToolTipText(resources.getText("ID_TXT_TOOL_DISABLE_LINKS"));
        disableLinksButton.addActionListener(this);

        tb.add(extractTextButton);
        tb.add(disableLinksButton);

        tb.add(propertiesButton);

        return tb;

    }

    /*
     * create slider for the black-white mode
     */
    private void createBlackWhiteSlider() {

        // The slider panel sends two commands to this panel: the mode button's command turns
        // black-white rendering on or off, and the slider's command passes a new threshold. The
        // initial value is 50.
        try {
            this.blackWhiteToolBar = new BlackWhiteSliderPanel();
            this.blackWhiteToolBar.setName(resources.getText("ID_TXT_BLACKWHITESLIDERPANEL_SLIDER"));

            ((BlackWhiteSliderPanel) this.blackWhiteToolBar).initialize();
            ((BlackWhiteSliderPanel) this.blackWhiteToolBar).setInitValue(50);
            ((BlackWhiteSliderPanel) this.blackWhiteToolBar).addCommandListener(this);
            ((BlackWhiteSliderPanel) this.blackWhiteToolBar).setModusActionCommand(this.blackWhiteButtonCommand);
            ((BlackWhiteSliderPanel) this.blackWhiteToolBar).setSliderActionCommand(this.blackWhiteSliderCommand);

        } catch (Exception ex) {
            Log.error(ex.toString(), ex);
        }
    }

    /**
     * firstPageButton and lastPageButton are created but not added to this toolbar; updateButtons
     * and disableButtons still set their state.
     */
    private JToolBar createDisplayToolBar() {

        final JToolBar tb = new JToolBar(this.resources.getText("ID_TXT_TOOL_DISPLAY"));

        this.zoomInButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("AnpassenGroesser_24x32.png"),
                zoomPlusCommand);
        this.zoomInButton.setToolTipText(resources.getText("ID_TXT_INCREASE"));
        this.zoomInButton.addActionListener(this);

        this.zoomOutButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("AnpassenKleiner_24x32.png"),
                zoomMinusCommand);
        this.zoomOutButton.setToolTipText(resources.getText("ID_TXT_REDUCE"));
        this.zoomOutButton.addActionListener(this);
        // The zoom field takes this panel as its owner; updateZoomText writes its text after each
        // zoom change.
        this.zoomField = new DecimalInputField(this);

        this.zoomField.setToolTipText(resources.getText("ID_TXT_ZOOM_LEVEL"));

        // Label ..%
        JLabel pct = new JLabel(" %");
        this.pageNavigator = createPageNavigator();

        this.firstPageButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("PfeilAnfang_24x32.png"),
                firstCommand);
        this.firstPageButton.setToolTipText(resources.getText("ID_TXT_FIRST"));
        this.firstPageButton.addActionListener(this);

        this.previousPageButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("PfeilZurueck_24x32.png"),
                previousCommand);
        this.previousPageButton.setToolTipText(resources.getText("ID_TXT_PREVIOUS"));
        this.previousPageButton.addActionListener(this);

        this.nextPageButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("PfeilVor_24x32.png"),
                nextCommand);
        this.nextPageButton.setToolTipText(resources.getText("ID_TXT_NEXT"));
        this.nextPageButton.addActionListener(this);

        lastPageButton = new ToolBarButton(
                SwingUiHelper.loadImageIcon("PfeilEnde_24x32.png"),
                lastCommand);
        lastPageButton.setToolTipText(resources.getText("ID_TXT_LAST"));
        lastPageButton.addActionListener(this);

        tb.add(zoomOutButton);
        tb.add(zoomInButton);
        tb.add(zoomField);
        tb.add(pct);
        tb.add(previousPageButton);
        tb.add(pageNavigator);
        tb.add(nextPageButton);

        return tb;

    }

    /**
     * The button is disabled so it acts only as a frame. In Swing, disabling a container does not
     * disable its children, so the page field inside stays usable.
     */
    private JButton createPageNavigator() {  // holds the page field and the page count label
        JButton button = new JButton();
        Dimension dim = new Dimension(90, 32);

        button.setPreferredSize(dim);
        button.setMinimumSize(dim);
        button.setMaximumSize(dim);
        DecimalFormat df = new DecimalFormat("####");
        df.setMaximumIntegerDigits(4);
        df.setMinimumIntegerDigits(1);
        NumberFormatter nf = new NumberFormatter(df);
        nf.setAllowsInvalid(false);
        nf.setOverwriteMode(true);

        pageField = new IntegerInputField(this);
        pageField.setToolTipText(resources.getText("ID_TXT_ACTUAL_PAGE"));
        this.pageCountLabel = new JLabel("/");
        this.pageCountLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pageCountLabel.setVerticalTextPosition(SwingConstants.CENTER);
        this.pageCountLabel.setPreferredSize(new Dimension(45, 20));
        this.pageCountLabel.setToolTipText(resources.getText("ID_TXT_PAGES_TOTAL"));
        // A text field fires its action event on Enter, so typing a number and pressing Enter
        // reaches the goto branch of actionPerformed.
        this.pageField.setActionCommand(gotoCommand);
        this.pageField.addActionListener(this);

        JPanel panel = new JPanel();

        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.add(pageField);
        panel.add(Box.createHorizontalStrut(3));
        panel.add(pageCountLabel);
        panel.add(Box.createHorizontalGlue());
        button.add(panel);
        button.setEnabled(false);

        return button;

    }

    /*
     * updates the zoom-field, has to be done after each
     *   zoom - operation
     */
    public String updateZoomText() {
        // Returns the zoom as a percentage string without a percent sign and also writes it into
        // the zoom field. refreshZoomState compares the result with "100".
        Log.debug("processing ");
        String strZoom = "0";

        final float tmp = this.pageView.getZoom();
        final double dbZoom = tmp;

        Log.debug("zoom factor (double ) = " + dbZoom);

        // The pattern keeps at most two decimals and drops trailing zeros. A zoom of 1.0 gives
        // "100", 0.755 gives "75.5", and 1.23456 gives "123.46".
        strZoom = new DecimalFormat("###.##").format(dbZoom * 100);

        if (Log.isEnabled()) {
            Log.debug(" pdftool zoom factor =" + tmp + " strZoom=" + strZoom);
        }
        // A failing cast or write is only logged, so the returned string is still correct when the
        // field cannot show it.
        try {
            ((DecimalInputField) this.zoomField).setTextValue(strZoom);
        } catch (Exception ex) {
            Log.error(ex.toString(), ex);
        }
        Log.debug("complete ...");

        return strZoom;
    }

    /*
     * Returns the current zoom factor of the page view
     */
    public float getZoomFactor() {
        float f = this.pageView.getZoom();
        if (Log.isEnabled()) {
            Log.debug("  zoom factor(float) =" + f);
        }
        return f;
    }

    /*
     * Updates the zoom text and the actual size state
     */
    public void refreshZoomState() {
        // Only the exact text "100" counts as actual size. A zoom of 1.00004 formats to "100" and
        // matches, while 1.0004 formats to "100.04" and does not. A match also clears fit page but
        // leaves fit width unchanged.
        String str = updateZoomText();
        if (Log.isEnabled()) {
            Log.debug("  set zoom=" + str);
        }
        // the zoom text is formatted without a percent sign
        if (str.equals("100")) {
            setAutoFit(false);
            setActualSize(true);

        } else {
            setActualSize(false);
        }
    }

    /*  setup if an ASCII - data will be displayed
     *  Enables / disables some buttons.
     *
     *  @param b = true if ASCII data is displayed
     */
    protected void setAsciiData(boolean b) {
        // Locking the side panel's tabs keeps navigation disabled while text data is shown.
        this.asciiData = b;
        this.navigationPane.setTabsLocked(b);
    }

    protected boolean isAsciiDataMode() {
        return this.asciiData;
    }

    /**
     * Open new document, manages the actions. Checks signature
     * @param mode 0 = file; 1 = data;
     * @return true if a file is opened now
     *
     */
    public boolean openDocument(int mode) {

        // Called once the controller has data to show. Mode 0 opens the controller's file name,
        // mode 1 opens its byte buffer, and any other mode opens nothing, so ret stays false.
        Log.debug("processing ...");
        if (true == SwingUtilities.isEventDispatchThread()) {
            Log.debug("it is an EventQueue-Thread ...");
        } else {
            Log.debug("it is NON an EventQueue-Thread ...");
        }

        boolean ret = false;

        // For the type the log calls PKCS7_SignedData (114), the inner parser result decides how
        // the content is shown.
        int parserResult = model.getFileType();

        if (parserResult == 114) {
            Log.debug("File typ = PKCS7_SignedData");
            parserResult = model.getParserResult();
            Log.debug("Data - File typ = " + Integer.toHexString(parserResult));
        }
        // Types 4097 and 4102, and 4101 when the controller's security flag is false, are shown as
        // text in an extra tab with zoom disabled. Every other type gets the page tab through
        // setPdfType.
        if ((parserResult == 4097) ||
                (parserResult == 4102) ||
                ((parserResult == 4101) &&
                (false == model.isSecurityFlag()))) {
            /*
             * ASCII data: plain text, or xml whose transformation was not successful
             */
            Log.debug("sets that it is ASCII - data ...");
            setAsciiData(true);  // text document
            this.zoomField.setEnabled(false);

            addDocumentView(parserResult, true);
        } else {
            this.zoomField.setEnabled(true);
            setPdfType(parserResult);
        }
        // signature tab
        if (null != this.navigationPane) {
            Log.debug("buils signature info-tab if it exist...");
            this.navigationPane.updateTabs();
        } else {
            Log.warn("navigation pane is null");
        }
        String password = null;

        // A null display name becomes an empty string before it is passed to the page model.
        String inputtext = this.model.getDisplayName();
        if (null == inputtext) {
            inputtext = "";
        }

        // Open the document
        switch (mode) {
        // checkOpenable runs before anything is read, and the history entry is added before the
        // open itself, so a file that passes the checks but then fails to open is still listed as
        // recent.
        case 0://pdf-file
        {
            //open file
            String filename = this.model.getFileName();
            this.model.logDebug("[" + getClass().getSimpleName() + "] [openPdf] going to open a file \"" + filename + "\"");

            if (null != filename && true == checkOpenable(filename)) {

                try {
                    // The document file name set by openFile or displaySignedFile is preferred for
                    // the history over the controller's file name.
                    if (null != this.model.getDocumentFileName()) {
                        this.fileOpener.addEntry(this.model.getDocumentFileName());
                    } else {
                        this.fileOpener.addEntry(filename);
                    }
                } catch (NullPointerException npe) {
                    Log.error(npe.toString(), npe);
                }
                try {

                    if (true == isAsciiDataMode()) {
                        Log.debug("going to open as ASCII - data ...");
                        ret = getPageModel().openAscii();
                    } else {
                        Log.debug("going to open with pdftool ...");
                        ret = getPageModel().openFile(filename, inputtext);
                    }
                } catch (java.lang.OutOfMemoryError oe) {
                    // An out-of-memory error while opening counts as a failed open: it is reported
                    // and ret stays false.
                    ret = false;

                    Log.error(oe.toString(), oe);
                    ErrorHandler2.getInstance().report(oe, null, ErrorHandler2.LEVEL_ERROR);

                }
            }
            break;
        }
        // For byte data, checkOpenable gets null instead of a file name. When the security flag is
        // set, the controller's file name is opened rather than the buffer; the log calls this
        // opening XML with its transformation file.
        case 1:  //data
        {
            this.model.logDebug("[" + getClass().getSimpleName() + "] [openPdf] open data ...");

            final byte[] bdata = this.model.getDocumentBytes();

            if (null != bdata) {
                if (true == checkOpenable(null)) {
                    Log.debug("going to open a viewer with buffer-data ");
                    if (true == this.model.isSecurityFlag()) {
                        Log.debug("going to open xml with the transformation file ...");
                        ret = getPageModel().openFile(this.model.getFileName(), inputtext);
                    } else {
                        if (true == isAsciiDataMode()) {
                            Log.debug("going to open as ASCII - data ...");
                            ret = getPageModel().openAscii();
                        } else {
                            Log.debug("going to open with pdf tool...");
                            ret = getPageModel().openData(bdata, inputtext);
                        }
                    }
                }
            } else {
                this.model.logDebug("[" + getClass().getSimpleName() + "] [openPdf] buffer is NULL!");
            }
            break;
        }
        default:
            break;
        }
        // All follow-up work runs only when the controller is not loading. Otherwise the method
        // logs an alarm and returns ret without updating documentOpened, the cursor or the
        // buttons.
        if (false == this.model.isLoading()) {
            try {
                Log.debug(" 1.sleep - to open");
                // Each of the sleeps below blocks the calling thread for 200 ms. A successful open
                // passes four of them, 800 ms in all, and a failed one passes two, 400 ms.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                // Thread.interrupted clears the interrupt flag that caused the exception; the
                // later catch blocks only log it.
                Thread.interrupted();
                Log.error(ex.toString(), ex);
            }
            Log.debug(" file was opened  = " + ret);
            if (ret) { // opened Document
                this.splitPane.setDividerLocation(this.navigationDividerLocation);
                // The window title is updated only for files, not for byte buffers.
                if ((model.getApp() != null) && (mode == 0)) {
                    model.getApp().updateTitle();
                }

                Log.debug("going to sets zoom 1.0f ");
                // Each successful open starts at actual size, which sets the zoom to 1.0 and
                // refreshes the buttons.
                zoomToActual();
                try {
                    Log.debug(" 2.sleep - zoom 1.0 ");
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    Log.error(ex.toString(), ex);
                }

                // The controller's display mode value is used as the start page. goToPage ignores
                // values outside 1 to page count, so 0 leaves the view on its current page.
                final int page = model.getDisplayMode();

                Log.debug("check going to page =" + page);
                if (true == ret) {
                    Log.debug("going to page =" + page);

                    goToPage(page);
                    try {
                        Log.debug(" 3.sleep - to goPage ");
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        Log.error(ex.toString(), ex);
                    }
                }
            }
            // From here on, restoreMenuBar and updateButtonsAscii see the real outcome of this
            // open.
            this.documentOpened = ret;

            Log.debug("sets  DEFAULT_CURSOR");
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            if (null != this.pageView) {
                this.pageView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                try {
                    this.pageView.repaint();
                } catch (Exception ex) {
                    Log.error(ex.toString(), ex);
                }

            }
            // A failed open clears the controller's file data, hashes and types through
            // resetDocumentState, so a stale name is not shown or reused.
            if (false == ret) {
                this.resetDocumentState((ProgressDialog) null);
            }

            Log.debug("going to handle buttons ...");

            this.updateButtons();
            try {
                Log.debug(" 5.sleep - handle buttons ");
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                Log.error(ex.toString(), ex);
            }
            repaintView();
            // Starts LafRestoreScheduler on a new thread and returns at once.
            this.restoreMenuBar();  //Thread
            // display contentpane
            this.contentPane.updateTabState(0,
                    false);
        } else {
            // This branch is reached when the controller reports that it is still loading.
            Log.warn("Security Alarm! ");
        }
        return ret;
    }

    /*
     * Preparing view - a special, "simple" instance
     */
    public void addDocumentView(int type, boolean ascii) {
        // The tab title is the controller's extra info followed by the localized view-document
        // text, or that text alone when there is no extra info.
        Log.debug("processing ...");
        String s = null;

        String titel = this.model.getExtraInfo();

        if (null != titel) {
            s = titel + " " + this.resources.getText("ID_TXT_VIEW_DOCUMENT");
        } else {
            s = this.resources.getText("ID_TXT_VIEW_DOCUMENT");
        }
        // The view is recorded as temporary so disposeDocument removes it from the page model when
        // the document closes.
        AsciiTextView module = new AsciiTextView(model, getPageModel());
        module.setAsciiData(ascii);

        this.contentPane.addPageTab(module, s); // prepare ASCII-view

        addTempInstance(module);  // used for dispose of the text extraction
    }

    /*
     * Preparing special, "simple" instance of text view
     */
    public void showSignatureData() {
        // Builds the same tab title as addDocumentView but adds an XmlView, also recorded as
        // temporary.
        Log.debug("processing ...");
        String s = null;
        String titel = this.model.getExtraInfo();

        if (null != titel) {
            s = titel + " " + this.resources.getText("ID_TXT_VIEW_DOCUMENT");
        } else {
            s = this.resources.getText("ID_TXT_VIEW_DOCUMENT");
        }
        XmlView module = new XmlView(model, getPageModel());

        this.contentPane.addPageTab(module, s);

        addTempInstance(module);  // used for dispose of the text extraction
    }

    /*
     * Set up a pdf-viewer or xml-viewer
     * @param type file type of the displayed data
     */
    public void setPdfType(int type) {
        // For type 4101 the page tab is titled with the transform text and an XmlView tab is added
        // after it. Any other type gets only the page tab, titled like the text views.
        String s = null;
        String titel = null;

        if (type == 4101) {
            Log.debug("XML-File in Viewer");

            titel = this.resources.getText("ID_TXT_VIEW_TRANSFORM");
            this.contentPane.addPageTab(this.scrollPane, titel);

            showSignatureData();

        } else {
            titel = this.model.getExtraInfo();
            Log.debug("not XML-File in Viewer");

            if (null != titel) {
                s = titel + " " + this.resources.getText("ID_TXT_VIEW_DOCUMENT");
            } else {
                s = this.resources.getText("ID_TXT_VIEW_DOCUMENT");
            }

            this.contentPane.addPageTab(this.scrollPane, s);
        }
    }

    /**
     * Sync. add a temp instance
     * @param instance
     */
    private synchronized void addTempInstance(ViewObserver instance) {
        // The list methods are synchronized on this panel, the same lock used by the zoom flag
        // accessors and canClose.
        this.tempInstances.add(instance);
    }

    /**
     * Removes all temporary instances
     */
    private synchronized void clearTempInstances() {
        if (false == this.tempInstances.isEmpty()) {
            Log.debug("remove all elements ...");

            this.tempInstances.removeAllElements();

            Log.debug("set's size to remove = " + this.tempInstances.size());
        }
    }

    private synchronized Vector<ViewObserver> getTempInstances() {
        return this.tempInstances;
    }

    /*
     * Regenerate location and size of components, Repaints
     */
    public void repaintView() {
        // getGraphics returns null while the panel is not displayable. In that case the frame is
        // only asked to repaint later; otherwise its components are painted at once into this
        // panel's graphics.
        Log.debug("going to revalidate ...");
        revalidate();

        Log.debug("going to repaint an owner frame...");
        final Graphics g = this.getGraphics();

        if (null != g) {
            Log.debug("with Graphics ...");
            this.model.getFrame().paintComponents(g);
        } else {
            Log.debug("without Graphics ...");
            this.model.getFrame().repaint();
        }
    }

    /**
     * Checks ( only for files) the existence of hash code
     * <p/>
     * @return true if the file is openable
     */
    public boolean checkOpenable(String filename) {

        // Returns false when the controller does not support the data type. For non-XML data the
        // parser must have succeeded, except that type 4100 from source type 1 is always accepted.
        // A file from source type 0 must exist and pass a hash check. XML goes to checkXmlData.
        // Anything else is accepted.
        int documentId = this.model.getSourceType();

        Log.debug("document identifier = " + documentId);

        if (false == this.model.isDataTypeSupported()) {
            // check file type

            if (null != filename) {
                Log.debug(" data type of \"" + filename + "\" not supported! ");
            } else {
                Log.debug(" data type of the buffer is not supported! ");
            }
            return false;
        }

        // As in openDocument, the type 114 is replaced by the parser result before the checks
        // below.
        int parserResult = this.model.getFileType();

        if (parserResult == 114) {
            Log.debug("Data type = PKCS7_SignedData");
            parserResult = model.getParserResult();
            Log.debug("Data type = " + Integer.toHexString(parserResult));

        }


        if (parserResult != 4101) {
            if (false == this.model.isParserSucceeded()) {

                // This is the one case where a failed parse still allows opening: type 4100 with
                // source type 1. In every other case the user sees a message and false is
                // returned.
                if ((parserResult == 4100) &&
                        (model.getSourceType() == 1)) {

                    return true;
                }

                if (Log.isEnabled()) {
                    Log.debug(" An open this file is disabled from the SecureParser ");
                }
                String message = null;

                if (null != filename) {
                    message = "SecureParser - \n" + this.resources.getText("ID_TXT_OPEN_INFO1")
                            + " "+"\""
                            + filename + "\" " + this.resources.getText("ID_TXT_OPEN_ERROR") + " \n";

                } else {
                    message = "SecureParser - \n" + this.resources.getText("ID_TXT_DATA_DISPLAY_ERROR");
                }
                this.options.showMessageWithTitle(message,
                        3, this.resources.getText("ID_TXT_PDF_VIEWER"));

                return false;
            }
            else {
                // Only source type 0 reaches the hash check; any other source with a successful
                // parse falls through to the final true.
                if (model.getSourceType() == 0) {
                    // is file -> check hash
                    File fileToOpen = new File(filename);
                    if (fileToOpen.exists()) {
                        boolean isFileVerified = false;
                        if (Log.isEnabled()) {
                            Log.debug(" the file \"" + filename + "\" exist");
                        }

                        // check initial hash
                        if ((model.getFileType() != 114) &&
                        (model.getFileType() != 4101)) {
                            isFileVerified = this.model.verifyStartHash(filename);
                        } else {
                            isFileVerified = this.model.verifyDataHash(filename);
                        }
                        return isFileVerified;
                    } else {
                        // data was not found
                    	String message;
                    	// For container type 1073741824 the message names the controller's
                    	// document file name and uses the detached-signature texts; otherwise it
                    	// names the file that was not found.
                    	if(model.getContainerType() == 1073741824) {
                    		String signedFile = model.getDocumentFileName();
                    		message = this.resources.getText("ID_TXT_FILE_DETACHSIGN_FILE") + "\n"
	                                   + " \"" + signedFile + "\"" + "\n"
	                                   + this.resources.getText("ID_TXT_FILE_DETACHSIGN_NOT_FOUND");
                    	}
                    	else {
	                        message = this.resources.getText("ID_TXT_OPEN_INFO1") + " \"" + filename + "\" "
	                                + this.resources.getText("ID_TXT_OPEN_ERROR") + " \n";
                        }

                        this.options.showMessageWithTitle(message,
                                3, this.resources.getText("ID_TXT_PDF_VIEWER"));

                        return false;

                    }
                }
            }// hash check completed -> true
        } // if = not xml

        else { // for xml-files beside hash-check, transformation check
            // XML data bypasses the parser check above and is judged only by checkXmlData.
            return checkXmlData(filename);
        }

        return true;
    }

    /**
     * If file is xml, check signature
     * <p/>
     * @param filename
     * <p/>
     * @return boolean, true if initial hash could be compared
     */
    private boolean checkXmlData(String filename) {
        // check transformation
        boolean ret = true;
        // transform drops to 0 when there is no transformation file or the security flag is false;
        // the messages built here are only logged, never shown. For files, transform 0 leads to
        // the data hash for container types 1073741824 and 4194304 and to the start hash
        // otherwise, while transform 1 always leads to the data hash. Non-file sources always
        // return true.
        int transform = 1; // 0 = transformation not ready
        int iDocument = 0;

        Log.debug("processing ...");
        Log.debug("checked file name >" + filename + "<");

        iDocument = this.model.getSourceType();

        // check flags
        if (null == this.model.getTransformationFile()) {
            // The message depends on whether an error text exists and on the source type: files
            // get one line, other sources get the extra data-display text on a new line.
            Log.debug(" Stylesheet file of the xml-file was not found ");
            transform = 0;
            String msg = null;
            String messageTmp = this.model.getErrorMessage();

            if (null != messageTmp) {
                if (iDocument == 0) {
                    msg = this.resources.getText("ID_TXT_ACTION_E_UNEXPECTED")
                            + "! " + messageTmp;
                } else {
                    msg = this.resources.getText("ID_TXT_ACTION_E_UNEXPECTED")
                            + "\n" + messageTmp + "\n"
                            + this.resources.getText("ID_TXT_DATA_DISPLAY_ERROR");
                }
            } else {
                // message is null
                if (iDocument == 0) {
                    msg = "Stylesheet-" + this.resources.getText("ID_TXT_FILE") + " "
                            + this.resources.getText("ID_TXT_NOT_FOUND");
                } else {
                    msg = this.resources.getText("ID_TXT_ACTION_E_UNEXPECTED")
                            + "\n" + this.resources.getText("ID_TXT_DATA_DISPLAY_ERROR");
                }
            }

            if (null != msg) {
                Log.warn(msg);
            }

        } else {
            if (false == this.model.isSecurityFlag()) {
                Log.debug("xml-transformation completed with an error");
                transform = 0;
                String msg = null;
                String message = this.model.getErrorMessage();

                if (null != message) {
                    if (iDocument == 0) {
                        msg = this.resources.getText("ID_TXT_ACTION_E_UNEXPECTED")
                                + "! " + message;
                    } else {
                        msg = this.resources.getText("ID_TXT_ACTION_E_UNEXPECTED")
                                + "\n" + message + "\n"
                                + this.resources.getText("ID_TXT_DATA_DISPLAY_ERROR");
                    }
                } else {
                    // message is null
                    if (iDocument == 0) {
                        msg = this.resources.getText("ID_TXT_ACTION_E_UNEXPECTED");

                    } else {
                        msg = this.resources.getText("ID_TXT_ACTION_E_UNEXPECTED")
                                + "\n" + this.resources.getText("ID_TXT_DATA_DISPLAY_ERROR");
                    }
                }

                if (null != msg) {
                    Log.warn(msg);
                    Log.debug("can display xml-data only as text, going to check hash");
                }
            }
        }

        // check hash-values

        if (iDocument == 0) { // it is a file

            // Both container types checked here are the ones the log calls detached signatures.
            if (0 == transform) {
                Log.debug("flag isTransformationReady = false ");

                int containerType = model.getContainerType();
                Log.debug("signatureContainer = " + Integer.toHexString(containerType));
                if((containerType == 1073741824) ||
                (containerType == 4194304)) {
                	Log.debug("detached signature ...");
                	ret = model.verifyDataHash(filename);
                }
                else {
                    // check startup or initial hash
                	ret = this.model.verifyStartHash(filename);
                }
            }
            else {
                Log.debug("flag isTransformationReady = true ");
                // check hash value
                boolean verified = this.model.verifyDataHash(filename);
                ret = verified;
            }
        }

        return ret;
    }

    /*
     * Set zoom to page
     */
    public void zoomToPage() {
        // updateButtons runs after the fit so the fit page icons show the new mode and the zoom
        // field shows the fitted zoom.
        this.setAutoFit(true); // enable
        this.setActualSize(false);
        this.setFitWidth(false); // disable

        this.getPageModel().fitPage();

        updateButtons();
    }

    /*
     * Set zoom to width
     */
    public void zoomToWidth() {
        // After fitting, the view's zoom is copied back into the page model. The fit width flag is
        // set last, so the updateButtons call below fits and copies again.
        this.setAutoFit(false);
        this.setActualSize(false);

        this.getPageModel().fitWidth();
        this.getPageModel().setZoom(this.pageView.getZoom());

        this.setFitWidth(true); // enable
        updateButtons();
    }

    /*
     * Set zoom to actual size
     */
    public void zoomToActual() {
        // The zoom is set to 1.0 before actualSize is called on the page model, and updateButtons
        // then shows the actual size icons.
        this.setAutoFit(false);
        this.setFitWidth(false); // disable

        this.setActualSize(true); // enabled
        this.getPageModel().setZoom(1f);
        this.getPageModel().actualSize();
        updateButtons();
    }

    /**
     * @return boolean - true if links are disabled
     */
    public boolean isLinksDisabled() {
        // Reads the menu check box, which both the menu item and the toolbar button keep up to
        // date.
        return this.disableLinksItem.getState();
    }

    /*
     * closes opened document
     */
    public void disposeDocument() {
        // Refuses with a warning while a controller thread is running. Otherwise it turns off
        // black-white mode, collapses the side panel, closes the page model, removes temporary
        // views and dynamic tabs, clears the controller's document data, saves the history, resets
        // the verifier, detaches the updater's listener, clears the page field and marks no
        // document as open.
        Log.debug("disposeDocument ... ");

        if (false == canClose()) {
            this.options.showMessageWithTitle(this.resources.getText("ID_TXT_DLG_WARNING"),
                    3, this.resources.getText("ID_TXT_PDF_VIEWER"));

            return;
        }
        // Black-white mode and the slider's selection are turned off first, so the next document
        // starts without it.
        this.pageModel.setBlackWhiteMode(false);
        ((BlackWhiteSliderPanel) this.blackWhiteToolBar).setSelected(false);

        this.splitPane.setDividerLocation(this.closedDividerLocation); // collapse left nav. tab

        Log.debug("has content -> " + this.hasContent());

        if (null != this.getPageModel()) {
            Log.debug("!data is displayed, make close ...");
            // close Document
            this.getPageModel().close();
            Log.debug(" end of close  ...");
        }
        // clear temporal instances
        final Vector<ViewObserver> temporalInstances = this.getTempInstances();

        if (false == temporalInstances.isEmpty()) {
            Log.debug("going to delete temp.instances  ...");
            // Every temporary view is removed from the page model before the list itself is
            // emptied.
            for (int j = 0; j < temporalInstances.size(); j++) {
                Log.debug("going to delete element at j=" + j);
                final ViewObserver content = temporalInstances.elementAt(j);
                this.getPageModel().removeView(content);
            }
            Log.debug("clear set  ...");
            this.clearTempInstances();
        }
        if (null != navigationPane) {
            this.navigationPane.removeDynamicTabs();
        }

        this.setAsciiData(false);
        Log.debug("init zoom ... ");
        ((DecimalInputField) this.zoomField).setTextValue("0");
        extractTextItem.setState(false);

        // The controller's transformation file, file name, parser state, pending cleanup flag,
        // document bytes and file type are all cleared before the window title is reset.
        this.model.setTransformationFile((String) null); // delete info
        this.model.openFile((String) null);
        this.model.reset();
        this.model.setCleanupPending(false);
        this.model.setDocumentBytes(null);

        this.model.setFileType(0);
        if (null != this.openItem) {
            this.openItem.setEnabled(true);
        }
        this.openButton.setEnabled(true);

        if (null != model.getApp()) {
            model.getApp().setDefaultTitle();
        }

        this.model.logDebug(" going to disposeData ... ");
        // dispose document context from the model, not frame
        this.model.clearState();

        // Saving here keeps the recent list on disk current after every close, not only on exit.
        this.fileOpener.saveHistory();

        // verification
        this.helper.reset();

        // updater
        if (null != this.updater) {
            // Clearing the listener detaches the sign task that the sign command registered.
            this.updater.setListener(null);
        }

        ((IntegerInputField) this.pageField).resetField();

        this.documentOpened = false;
        Log.debug("complete ... ");
    }

    /*
     * Check the thread - state
     * true if it is allowed to open / close file
     */
    public synchronized boolean canClose() {
        boolean ret = true;

        // Returns false while any thread in the model's list is alive and not terminated; a null
        // or empty list allows closing. disposeDocument, disposeResources and the open command
        // all consult it first.
        if (null != this.model.getThreads()) {
            final Vector v = this.model.getThreads();

            if (Log.isEnabled()) {
                Log.debug(" active thread's size= " + v.size());
            }
            for (int j = 0; j < v.size(); j++) {
                final Thread t = (Thread) v.elementAt(j);

                if (Log.isEnabled()) {
                    Log.debug(" active thread's state " + t.getState());
                }
                // A thread blocks closing only while it is alive. A thread that was never started
                // is in state NEW and not alive, so it does not block, and neither does one that
                // has finished.
                if (t.isAlive() && (t.getState() != Thread.State.TERMINATED)) {
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * A lighter reset than disposeDocument: it closes the page model, collapses the side panel and
     * restores the open controls, but leaves the controller's data, the temporary views and the
     * verifier untouched.
     */
    public void resetView() {
        Log.debug("processing ...");
        this.getPageModel().close();
        this.splitPane.setDividerLocation(this.closedDividerLocation);
        this.extractTextItem.setState(false);

        if (null != this.openItem) {
            this.openItem.setEnabled(true);
        }
        this.openButton.setEnabled(true);

        if (null != model.getApp()) {
            model.getApp().setDefaultTitle();
        }
        this.fileOpener.saveHistory();

        this.updateButtons();
    }

    /**
     * Displays the signed file after a sign task
     */
    public void displaySignedFile() {
        // Runs after signing. It reads the wizard's metadata for the signed file name and
        // container kind, stores the computed hash as the transform hash for detached containers
        // or as the encoded hash otherwise, commits the init command, disposes the current
        // document and then opens the signed file if it exists.
        this.model.setEncodedHash(null);
        this.model.setTransformHash(null);

        String fn = null;
        ProgressDialog pd = null; // always null
        String fnInput = null;

        if (Log.isEnabled()) {
            Log.debug("display signed file ...");
        }

        TreeMap metaData = this.model.getMetaDataMap();

        // check file name
        if (metaData.containsKey("SigApp_SignedFileName")) {
            // original file name
            fnInput = (String) metaData.get("SigApp_SignedFileName");
            fn = fnInput;
        }

        if (Log.isEnabled()) {
            Log.debug("display file defined in wizard \"" + fnInput + "\"");
        }

        final String hash = this.model.getCalculatedHash();
        Log.debug(" hash value nach sign task >" + hash + "<");

        // store encoded Hash-Value
        if (metaData.containsKey("SigApp_SignatureContainer")) {
            String value = (String) metaData.get("SigApp_SignatureContainer");
            Log.debug(" signature container >"+value+"<");
            // For a detached container the init command names the input file that was open in the
            // viewer, not the signed output file.
            if (value.equalsIgnoreCase("detached")) {

            	fn = model.getFileName();  // the opened "input"-file

                if (Log.isEnabled()) {
                    Log.debug("file was opened in viewer - \"" + fn + "\"");
                }

                // store Hash-Value for later check
                this.model.setTransformHash(hash);
                Log.debug(" sets hash for the data file, hash >"+model.getTransformHash()+"<");

            } else {
                this.model.setEncodedHash(hash);
                Log.debug(" sets hash for the file, that should be opened, hash >"+model.getEncodedHash()+"<");
            }
        }

        this.model.setAlternateName((String) null);

        // The init command is committed before disposeDocument clears the controller's file data.
        commitSignature(fn);

        if (Log.isEnabled()) {
            Log.debug("going to dispose an opened document");
        }

        // The checkup logs after this call show which stored hash values are still set after the
        // dispose.
        disposeDocument();

        if (null != fnInput) {
            Log.debug(" checkup: hash for the data file, hash >"+model.getTransformHash()+"<");
            Log.debug(" checkup: hash for the file, that should be opened, hash >"+model.getEncodedHash()+"<");

            // check resulting file
            File file = new File(fnInput);

            if (file.exists()) {
                if (Log.isEnabled()) {
                    Log.debug("file to open - \"" + fnInput + "\" exist");
                }
                if (Log.isEnabled()) {
                    Log.debug(" going to check input file name ");
                }

                // Sets up the controller as openFile does, as a file source with an empty display
                // name, before starting the asynchronous open.
                this.model.setDocumentFileName(fnInput);

                this.model.setSourceType(0);
                this.model.setDisplayName("");

                this.model.openFileAsync();
            }
            else {
                // data wasn't found
                String message = this.resources.getText("ID_TXT_FILE1") + " "
                        + "\"" + fnInput + "\" "
                        + this.resources.getText("ID_TXT_NOT_FOUND");
                this.options.showMessageWithTitle(message,
                        3, this.resources.getText("ID_TXT_PDF_VIEWER"));
                resetDocumentState(pd);
            }
        }
        else {
            // Without a signed file name in the metadata nothing is reopened and the document
            // state is cleared.
            resetDocumentState(pd);
        }
    }

    /**
     * Puts the controller back to an empty state: parser, file name, display name, hashes,
     * transformation file, alternate name, types, document bytes and verifier are all reset before
     * the cursors are restored and the buttons updated.
     */
    private void resetDocumentState(ProgressDialog pd) {
        Log.debug("processing ... ");

        if (null != pd) {
            pd.complete();
            pd.dispose();
        }

        this.splitPane.setDividerLocation(this.closedDividerLocation);
        // The parser is reset before the file name is cleared; the rest of the controller is reset
        // further down.
        this.model.resetParser();

        // reset data
        this.model.openFile("");
        this.model.setDisplayName("");
        this.model.setEncodedHash((String) null);
        this.model.setTransformationFile((String) null);
        this.model.setTransformHash((String) null);
        this.model.setAlternateName((String) null);

        this.model.setFileType(0);
        this.model.setContainerType(0);
        this.model.reset();
        this.model.setCleanupPending(false);
        this.model.setDocumentBytes(null);

        this.helper.reset();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        if (null != this.pageView) {
            this.pageView.setCursor(Cursor
                    .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.pageView.repaint();
        }

        this.updateButtons();
    }

    /**
     * Commits the viewer initialization command for the given file
     * @param file full file name
     */
    private void commitSignature(String file) {

        // The command string is built from the controller's session id and the file name, then
        // passed to the native layer. A missing native library is reported as fatal; any other
        // failure propagates to the caller.
        String viewerdata = null;
        // generate command for viewer initialization

        viewerdata = NativeCommandBuilder.getInstance().viewerInitSecurityChannel(this.model.getSessionId(), file);

        try {
            OLSC_NativeData.getInstance().doCommit(viewerdata);
        } catch (UnsatisfiedLinkError e) {
            ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_FATAL);
        }
    }

    /**
     * Open a file
     * @param filename
     */
    public void openFile(String filename) {

        // Refuses while a controller thread runs. Otherwise it clears hashes, disposes the current
        // document, records the new file name, shows the wait cursor, commits the native init
        // command and starts the controller's asynchronous open, then returns without waiting.
        Log.debug("processing ...");
        if (SwingUtilities.isEventDispatchThread()) {
            Log.debug("it is EventDispatchThread ");
        } else {
            Log.debug("non EventDispatchThread ");
        }
        Log.debug("file to open >" + filename + "<");

        // A null name does nothing at all, not even a warning.
        if (null != filename) {

            if (false == canClose()) {
                this.options.showMessageWithTitle(this.resources.getText("ID_TXT_DLG_WARNING"),
                        3, this.resources.getText("ID_TXT_PDF_VIEWER"));
                return;
            }

            // Hashes from an earlier sign task are cleared so they cannot be checked against the
            // new file.
            this.model.setEncodedHash(null);
            this.model.setTransformHash((String) null);
            this.model.setAlternateName(null);

            final boolean has = this.hasContent();
            Log.debug(" has viewer displayed data -> " + has);
            if (Log.isEnabled()) {
                Log.debug(" going to dispose document ");
            }
            // A failing dispose is only logged, so the new file is still opened. disposeDocument
            // returns early when canClose is false, which this method has already checked above.
            try {
                disposeDocument();
            } catch (Exception ex) {
                Log.error(ex.toString(), ex);
            }
            Log.debug(" going to handle buttons ");
            this.updateButtons();


            Log.debug(" continue ... ");

            // reset data
            this.model.setSourceType(0);

            // openDocument later prefers this name for the history entry.
            this.model.setDocumentFileName(filename);

            if (Log.isEnabled()) {
                Log.debug(" going to check input file name ");
            }
            if (null != this.pageView) {
                this.pageView.setCursor(Cursor
                        .getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            this.model.setDisplayName("");

            Log.debug("inform that file should be opened ");
            // The native side receives the init command before the controller starts opening.
            commitSignature(filename);

            // parser check
            Log.debug(" going to open routine  ");
            // The open continues in the background; the cursor set above stays on the page view
            // until openDocument restores it.
            this.model.openFileAsync();

        }
    }

    /*
     * Actions performed for buttons items
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // The first matching branch wins, and most branches end with updateButtons so the enabled
        // states and fields follow the change.
        final String command = e.getActionCommand();
        Log.debug("action command ..." + command);

        if (command.equalsIgnoreCase(this.openCommand)) {

            Log.debug("processing action open...");

            if (false == canClose()) {
                this.options.showMessageWithTitle(this.resources.getText("ID_TXT_DLG_WARNING"),
                        3, this.resources.getText("ID_TXT_PDF_VIEWER"));
                return;
            }
            Log.debug(" going to choose file ");
            // showOpenFileDialog returns null on cancel, and then nothing happens.
            final String fn = this.actions.showOpenFileDialog(); // choose a file to open

            if (null != fn) {
                Log.debug("selected file name >" + fn + "<");

                openFile(fn);
            } else {
                Log.debug("file name was not selected!");
            }
        } else if (command.equalsIgnoreCase(fitPageCommand)) {
            zoomToPage();
        } else if (command.equalsIgnoreCase(fitWidthCommand)) {
            zoomToWidth();
        } else if (command.equalsIgnoreCase(this.exitCommand)) {

            Log.debug("processing action exit...");

            // The recent list is written before shutdown, and a secured viewer releases its
            // ViewerCallback frame first. Without an application object the panel disposes itself.
            this.fileOpener.saveHistory();

            if (true == isSecured()) {
                if (this.model.getFrame() instanceof ViewerCallback) {
                    ((ViewerCallback) this.model.getFrame()).closeViewer();
                }
            }

            if (null != this.model.getApp()) {
                this.model.getApp().disposeResources();
            } else {
                this.disposeResources();
            }
        } else if (command.equalsIgnoreCase(this.closeCommand)) {

            // updateButtons runs even when disposeDocument refused to close.
            Log.debug("processing action close...");

            disposeDocument();

            // handle buttons
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.firstCommand)) {
            // These four call the page model directly, without the range check in this class's
            // goToPage, and rely on updateButtons to disable the buttons at the ends.
            this.getPageModel().firstPage();
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.lastCommand)) {
            this.getPageModel().lastPage();
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.nextCommand)) {
            this.getPageModel().nextPage();
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.previousCommand)) {
            this.getPageModel().previousPage();
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.zoomPlusCommand)) {
            // Manual zoom clears all three mode flags. If zooming in runs out of memory, the view
            // falls back to fit page and the error is reported.
            this.setAutoFit(false);
            this.setActualSize(false);
            this.setFitWidth(false);
            try{
            this.getPageModel().zoomIn();
            } catch(OutOfMemoryError oe){
            	zoomToPage();
                ErrorHandler2.getInstance().report(oe, null, ErrorHandler2.LEVEL_ERROR);

            }
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.zoomMinusCommand)) {
            this.setAutoFit(false);
            this.setActualSize(false);
            this.setFitWidth(false);
            this.getPageModel().zoomOut();
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.zoom50Command)) {
            this.setAutoFit(false);
            this.setActualSize(false);
            this.setFitWidth(false);
            // The fixed zoom entries set 0.5, 2 or 4 directly; 100% is handled by zoomToActual
            // further down.
            this.getPageModel().setZoom(0.5f);
            this.updateButtons();
        } else if (command.equalsIgnoreCase(actualSizeCommand)) {
            zoomToActual();
        } else if (command.equalsIgnoreCase(this.zoom200Command)) {
            this.setAutoFit(false);
            this.setActualSize(false);
            this.setFitWidth(false);
            this.getPageModel().setZoom(2f);
            this.updateButtons();

        } else if (command.equalsIgnoreCase(this.zoom400Command)) {
            this.setAutoFit(false);
            this.setActualSize(false);
            this.setFitWidth(false);
            this.getPageModel().setZoom(4f);
            this.updateButtons();

        } else if (command.equalsIgnoreCase(this.rightCommand)) {
            this.getPageModel().rotateRight();
            this.updateButtons();

        } else if (command.equalsIgnoreCase(this.leftCommand)) {
            this.getPageModel().rotateLeft();
            this.updateButtons();
        } else if (command.equalsIgnoreCase(this.gotoCommand)) { // editable text-field

            // The typed text is parsed and passed to the page model without a range check; for
            // example "12" goes to page 12. Text that is not a number is reported as an error, and
            // the field is then reset by updateButtons.
            this.getPageModel().getCurrentPage();
            final String value = pageField.getText();
            final int number;
            try {
                number = Integer.parseInt(value);
                this.getPageModel().goToPage(number);
                this.pageField.setValue(number);
            } catch (NumberFormatException ex) {
                ErrorHandler2.getInstance().report(ex, null, ErrorHandler2.LEVEL_ERROR);
            }
            this.updateButtons();

        } else if (command.equalsIgnoreCase(this.pageCommand)) {
            // askPageNumber returns the current page on cancel, so targetPage equals oldPage and
            // nothing moves. With no pages, any entry is clamped to 0, and the method returns
            // before updateButtons and restoreMenuBar.
            int oldPage = this.getPageModel().getCurrentPage();
            final int count = this.getPageModel().getPageCount();
            int targetPage = askPageNumber();
            if (targetPage < 1) {
                return;
            }
            if ((count > 0) && (targetPage > 0) && (targetPage <= count) && (targetPage != oldPage)) {
                this.getPageModel().goToPage(targetPage);
                this.pageField.setValue(targetPage);
            }
            this.updateButtons();
            Log.debug("going to restore menu bar ");
            try {
                this.restoreMenuBar();
            } catch (Exception ex) {
                Log.error(ex.toString(), ex);
            }
        } else if (command.equalsIgnoreCase(this.extractCommand)) { // ascii
        	 // A check box menu item toggles itself before firing, but the button does not, so
        	 // only a button press flips the state here. The page model then gets the resulting
        	 // state.
        	 if (e.getSource() instanceof javax.swing.JButton) {
        		 boolean bextract = this.extractTextItem.getState();
                 bextract = !bextract; // change the state
                 this.extractTextItem.setState(bextract); //sets state for item
             }
            this.getPageModel().setExtractText(this.extractTextItem.getState());
            this.updateButtons();

        } else if (command.equalsIgnoreCase(this.disableCommand)) { // open links
           // As with extraction, the button flips the check box; the page model is not told here,
           // and other code reads the state through isLinksDisabled.
           if (e.getSource() instanceof javax.swing.JButton) {
        	   boolean blink = this.disableLinksItem.getState();
               blink = !blink; // change the state
               this.disableLinksItem.setState(blink); //sets state for item
           }
           this.updateButtons();
        } else if (command.equalsIgnoreCase(this.helpCommand)) {
            this.actions.showHelp();
        } else if (command.equalsIgnoreCase(this.infoCommand)) {
            try {
                BackgroundLauncher.launch();
            } catch (Exception ex) {
                if (Log.isEnabled()) {
                    Log.error(ex.getMessage(), ex);
                }
            }
        } else if (command.equalsIgnoreCase(this.signCommand)) {
            // The sign wizard's lifecycle is registered with the updater and all controls are
            // disabled before it starts. If starting throws, the controls are restored through
            // updateButtons.
            this.model.setAlternateName((String) null);
            final Lifecycle task = new WizardFactory(this.model).getLifecycle();

            if (null != task) {
                try {
                    this.updater.setListener(task);
                    disableButtons();
                    task.start();
                } catch (Exception ex) {
                	updateButtons();
                    Log.error(ex.toString(), ex);
                }
            }
        } else if (command.equalsIgnoreCase(this.verifyCommand)) {
            // File sources are verified by file name and other sources by the controller's byte
            // buffer.
            final DocumentRequests ss = new DocumentRequests(this, this.model);

            if (this.model.getSourceType() == 0) {
                ss.verifyFile(this.model.getFileName());
            } else {
                ss.processBytes(this.model.getDocumentBytes());
            }
            restoreMenuBar();
        } else if (command.equalsIgnoreCase(this.saveCommand)) {
            // not realized
        } else if (command.equalsIgnoreCase(this.propertiesCommand)) {
        	// The page count is passed to the parser's details view. A missing native library is
        	// reported; other exceptions are only logged.
        	Log.debug("going to display file properties ... ");
        	try{
        		int nrPages = getPageModel().getPageCount();
        		this.model.getSecureParser().displaySecureDetails(nrPages);

            } catch (Exception ex) {
                Log.error(ex.toString(), ex);

            }
        	catch (UnsatisfiedLinkError ule){
        		ErrorHandler2.getInstance().report(ule, null, ErrorHandler2.LEVEL_ERROR);
            }

        	restoreMenuBar();
        } // show view components
        else if (command.equalsIgnoreCase(this.toolbarDocContCommand)) {
            // Each toolbar check box only sets the visibility of its toolbar; the state of the
            // toolbar's controls is left alone.
            this.constructToolBar.setVisible(this.toolbarConstructItem.getState());
        } else if (command.equalsIgnoreCase(this.toolbarDocCommand)) {
            this.displayToolBar.setVisible(this.toolbarDisplayItem.getState());
        } else if (command.equalsIgnoreCase(this.toolbarPageViewCommand)) {
            this.generalToolBar.setVisible(this.toolbarGeneralItem.getState());
        } else if (command.equalsIgnoreCase(this.toolbarSignCommand)) {
            this.signToolBar.setVisible(this.toolbarSignItem.getState());
        } else if (command.equalsIgnoreCase(this.toolbarFileOptionsCommand)) {
            this.navigationToolBar.setVisible(fileOptionsItem.getState());
        } // bookmarks actions

        else if (command.equalsIgnoreCase(this.naviPagesCommand)) {
            // The pages command restores the tab the side panel saved, rather than selecting a
            // fixed tab.
            this.navigationPane.restoreSavedTab();
        } else if (command.equalsIgnoreCase(this.naviBookmarksCommand)) {
            // switch to bookmarks index
            this.navigationPane.selectBookmarkTab();
        } else if (command.equalsIgnoreCase(this.naviSignsCommand)) {
            // switch to signature index
            this.navigationPane.selectSignatureTab();
        } else if (command.equalsIgnoreCase(this.lineWrapCommand)) {
            // Line wrap toggles only when the selected tab is a text view; for any other tab the
            // command does nothing.
            if (null != this.contentPane) {
                Component component = this.contentPane.getSelectedComponent();

                if (null != component) {
                    if (component instanceof AsciiTextView) {
                        boolean wrng = ((AsciiTextView) component).isLineWrap();
                        ((AsciiTextView) component).setLineWrap(!wrng);

                        this.updateButtons();
                    }
                }
            }
        }
        else if (command.equalsIgnoreCase(blackWhiteButtonCommand)) {
        	// The mode button turns black-white rendering on with the slider's current value as
        	// threshold, or turns it off; the slider command below only changes the threshold.
        	Log.debug("black-white contrast updater ..");
        	if(((BlackWhiteSliderPanel)this.blackWhiteToolBar).isSelected()){
        		Log.debug("black-white sets BWmode to true ..");
        		this.pageModel.setBlackWhiteMode(true);
        		this.pageModel.setBlackWhiteThreshold(((BlackWhiteSliderPanel)this.blackWhiteToolBar).getSliderValue());

        	}
        	else{
        		Log.debug("black-white sets BWmode to false ..");
        		this.pageModel.setBlackWhiteMode(false);

        	}
        	this.revalidate();
        }
        else if (command.equalsIgnoreCase(blackWhiteSliderCommand)) {
        	this.pageModel.setBlackWhiteThreshold(((BlackWhiteSliderPanel)this.blackWhiteToolBar).getSliderValue());
        }
    }

    /**
     * @param percent zoom
     */
    protected void setZoomPercent(Double percent) {
        // The percent value is divided by 100, so 150.0 becomes a zoom of 1.5. An unchanged zoom
        // leaves the mode flags and the buttons alone.
        Log.debug("processing, new zoom = " + percent);
        final float currentZoom = getZoomFactor();
        Log.debug("currently zoom factor = " + currentZoom);

        final float newZoom = (float) (percent.doubleValue() / 100.0);
        Log.debug("new zoom factor = " + newZoom);
        if (newZoom != currentZoom) {
            Log.debug("going to update zoom ...");
            setAutoFit(false);
            setActualSize(false);
            setFitWidth(false);
            this.getPageModel().setZoom(newZoom);
            updateButtons();
        }
        else {
            Log.debug("it is currently actual the zoom factor ...");
        }
    }

    /**
     * Pages outside 1 to page count are ignored silently; for a 5-page document, 0 or 6 leave the
     * view unchanged.
     */
    protected void goToPage(int page)
            throws InvalidParameterException {
        Log.debug("processing , page=" + page);
        Log.debug("model-instance " + getPageModel());
        final int count = getPageModel().getPageCount();
        if ((count > 0) && (page >= 1) && (page <= count)) {
            this.getPageModel().goToPage(page);
            this.pageField.setValue(page);
            this.updateButtons();
        }
    }

    /**
     * Inactivate all buttons
     */
    public void disableButtons() {
        // Used while the sign task runs. It disables the top-level menus, the rotate item and zoom
        // menu, and every toolbar control including the page field; updateButtons turns them back
        // on.
        Log.debug("inactivate buttons ...");
        // File - Menu
        this.fileMenu.setEnabled(false);
        // scroll-Menu
        this.scrollMenu.setEnabled(false);
        // View- Menu
        this.viewMenu.setEnabled(false);
        // Documents- Menu
        this.documentMenu.setEnabled(false);
        // Help- Menu
        this.helpMenu.setEnabled(false);
        //rotate - item
        this.rotateItem.setEnabled(false);
        // zoom - menu
        this.zoomMenu.setEnabled(false);
        // ---------- Toolbar -------------------------
        this.openButton.setEnabled(false);
        this.pageField.setEditable(false);
        this.firstPageButton.setEnabled(false);
        this.lastPageButton.setEnabled(false);
        this.nextPageButton.setEnabled(false);
        this.previousPageButton.setEnabled(false);
        this.zoomInButton.setEnabled(false);
        this.zoomOutButton.setEnabled(false);

        this.fitPageButton.setEnabled(false);
        this.actualSizeButton.setEnabled(false);
        this.extractTextButton.setEnabled(false);
        this.fitWidthButton.setEnabled(false);
        this.rotateButton.setEnabled(false);
        this.signButton.setEnabled(false);
        this.propertiesButton.setEnabled(false);
        this.disableLinksButton.setEnabled(false);
        this.verifyButton.setEnabled(false);
        this.saveButton.setEnabled(false);
        this.printButton.setEnabled(false);

        this.lineWrapButton.setEnabled(false);

    }

    /*
     *   State of buttons, call-back update from the wakeup-thread,
     *    or from the GUI, that calls actionPerformed-method
     */
    public void updateButtons() {

        if (Log.isEnabled()) {
            Log.debug("processing ...");
        }
        // Text data, or selection of tab 1 in the content pane, switches to the text rules, which
        // leave the page controls off.
        if ((true == isAsciiDataMode()) || (contentPane.getSelectedTab() == 1)) {

            updateButtonsAscii(); // not for pdf

            return;
        } // ascii - data

        if (Log.isEnabled()) {
            Log.debug(" handle toolbar buttons ...");
        }
        if (this.pageView.getCursorMode() == 4) {
            return;
        }

        this.zoomField.setEnabled(true);
        zoomField.setToolTipText(this.resources.getText("ID_TXT_ZOOM_LEVEL"));

        // handle page number
        int currentPage = this.getPageModel().getCurrentPage();
        final int pageCount = this.getPageModel().getPageCount();

        // The black-white toolbar is hidden first and shown again below only for data type 4099.
        this.blackWhiteToolBar.setVisible(false);
        // enable menues
        this.fileMenu.setEnabled(true);
        this.scrollMenu.setEnabled(true);
        this.viewMenu.setEnabled(true);
        this.documentMenu.setEnabled(true);
        this.helpMenu.setEnabled(true);
        // A document the controller marks as documentation hides the help item.
        if (true == this.model.isDocumentation()) {
            Log.debug(" it is documentation ...");
            this.helpItem.setVisible(false);
        } else {
            this.helpItem.setVisible(true);
        }
        //buttons
        this.navigationButton.setVisible(false);

        this.lineWrapButton.setVisible(false);
        this.rotateButton.setVisible(true);
        this.actualSizeButton.setVisible(true);

        this.lineWrapItem.setEnabled(false);
        // A current page of -1 or zero pages both mean nothing is loaded: page, zoom and document
        // actions are disabled and the fields show 0.
        if ((currentPage == -1) || (pageCount == 0)) {
            // no document loaded
            this.scrollMenu.setEnabled(false);
            this.viewMenu.setEnabled(true);
            this.openItem.setEnabled(true);

            this.pageItem.setEnabled(false);
            this.nextItem.setEnabled(false);
            this.previousItem.setEnabled(false);
            this.zoomInItem.setEnabled(false);
            this.zoomOutItem.setEnabled(false);
            this.actualSizeItem.setEnabled(false);
            this.fitPageItem.setEnabled(false);
            if (true == isSecured()) {
                this.openButton.setEnabled(false);
                this.openItem.setEnabled(false);
            } else {
                this.openButton.setEnabled(true);
            }

            this.pageField.setEditable(false);
            this.firstPageButton.setEnabled(false);
            this.lastPageButton.setEnabled(false);
            this.nextPageButton.setEnabled(false);
            this.previousPageButton.setEnabled(false);
            this.zoomInButton.setEnabled(false);
            this.zoomOutButton.setEnabled(false);
            this.fitPageButton.setEnabled(false);
            this.actualSizeButton.setEnabled(false);
            this.extractTextItem.setEnabled(false);
            this.extractTextButton.setEnabled(false);
            this.rotateItem.setEnabled(false);
            this.zoomMenu.setEnabled(false);
            this.fitWidthItem.setEnabled(false);
            this.fitWidthButton.setEnabled(false);
            this.rotateButton.setEnabled(false);
            this.signButton.setEnabled(false);
            this.propertiesButton.setEnabled(false);
            this.disableLinksButton.setEnabled(false);
            this.signItem.setEnabled(false);
            this.disableLinksItem.setEnabled(false);
            this.propertiesItem.setEnabled(false);
            this.toolbarsMenu.setEnabled(false);
            this.verifyButton.setEnabled(false);
            this.saveButton.setEnabled(false);
            this.printButton.setEnabled(false);
            this.navigationMenu.setEnabled(false);

            this.pageCountLabel.setText("/ 0");

            this.pageField.setValue(new Integer(0));
            this.zoomField.setValue(new Double(0));
        } else {
            // Outside Windows the panel is repainted and laid out again on each update; failures
            // are reported and skipped.
            if (false == options.isWindows()) {
                try {
                    repaint();
                    revalidate();
                } catch (Exception ex) {
                    ErrorHandler2.getInstance().report(ex, null, ErrorHandler2.LEVEL_ERROR);
                }
            }
            String strCount = "/ " + pageCount;

            // Zoom in stops at 4.0, the highest fixed zoom: at 4.0 or more it is disabled, at 3.9
            // it is enabled. Zoom out has no lower bound here.
            if (getZoomFactor() >= 4.0) {
                this.zoomInItem.setEnabled(false);
                this.zoomInButton.setEnabled(false);
            } else {
                this.zoomInItem.setEnabled(true);
                this.zoomInButton.setEnabled(true);
            }
            this.zoomOutItem.setEnabled(true);
            this.actualSizeItem.setEnabled(true);
            this.fitPageItem.setEnabled(true);
            this.pageItem.setEnabled(true);
            this.extractTextItem.setEnabled(true);
            this.extractTextButton.setEnabled(true);
            this.rotateItem.setEnabled(true);
            this.zoomMenu.setEnabled(true);
            this.fitWidthItem.setEnabled(true);
            this.fitWidthButton.setEnabled(true);
            this.rotateButton.setEnabled(true);
            this.signButton.setEnabled(true);
            this.disableLinksItem.setEnabled(true);
            this.signItem.setEnabled(true);
            this.disableLinksButton.setEnabled(true);
            this.toolbarsMenu.setEnabled(true);
            this.propertiesItem.setEnabled(this.model.isParserSucceeded());
            this.propertiesButton.setEnabled(this.model.isParserSucceeded());

            // Print and save are always disabled when a document is shown.
            this.printButton.setEnabled(false);
            this.saveButton.setEnabled(false);
            // In secured mode the verify button is not touched here and keeps its earlier state.
            if (false == isSecured()) {
                if (true == this.helper.isAvailable()) {
                    this.verifyButton.setEnabled(true);
                } else {
                    this.verifyButton.setEnabled(false);
                }
            }

            if (isSecured()) {
                this.openButton.setEnabled(false);
                this.saveButton.setEnabled(false);
            } else {
                this.openButton.setEnabled(true);
                this.saveButton.setEnabled(false);
            }

            // Documentation or a set security flag disables properties, overriding the
            // parser-based setting made just above.
            if (true == this.model.isDocumentation()
                    || true == this.model.isSecurityFlag()) {
                this.propertiesButton.setEnabled(false);
                this.propertiesItem.setEnabled(false);
            } else {
                this.propertiesButton.setEnabled(this.model.isParserSucceeded());
                this.propertiesItem.setEnabled(this.model.isParserSucceeded());
            }

            this.zoomOutButton.setEnabled(true);
            this.fitPageButton.setEnabled(true);
            this.actualSizeButton.setEnabled(true);
            this.pageField.setEditable(true);
            // refreshZoomState can change the mode flags, such as setting actual size when the
            // zoom shows "100", so it must run before the icons are chosen below.
            refreshZoomState();

            if (isAutoFit()) {
                this.fitPageItem.setIcon(this.fitPageIconOn);
                this.fitPageButton.setIcon(this.fitPageLargeOn);

            } else {
                this.fitPageItem.setIcon(this.fitPageIconOff);
                this.fitPageButton.setIcon(this.fitPageLargeOff);
            } // autofit state

            if (isActualSize()) {

                this.actualSizeButton.setIcon(this.actualSizeLargeOn);
                this.actualSizeItem.setIcon(this.actualSizeIconOn);
            } else {
                this.actualSizeButton.setIcon(this.actualSizeLargeOff);
                this.actualSizeItem.setIcon(this.actualSizeIconOff);
            } // actualsize state

            // fit width test
            if (this.isFitWidth()) {
                // While fit width is active, each update fits the width again and copies the
                // view's zoom back into the page model, so the width stays fitted as the view
                // changes.
                this.getPageModel().fitWidth();
                this.fitWidthItem.setIcon(this.fitWidthIconOn);
                this.fitWidthButton.setIcon(this.fitWidthLargeOn);
                this.getPageModel().setZoom(this.pageView.getZoom());
            } else {

                this.fitWidthItem.setIcon(this.fitWidthIconOff);
                this.fitWidthButton.setIcon(this.fitWidthLargeOff);
            }

            // As elsewhere, type 114 is replaced by the parser result before the type checks.
            int dataType = this.model.getFileType();
            if (dataType == 114) {
                dataType = this.model.getParserResult();
            }
            if (dataType == 4099) {

                this.blackWhiteToolBar.setVisible(true);
                this.disableLinksButton.setVisible(false);
                this.extractTextButton.setVisible(false);
            } else {
                this.blackWhiteToolBar.setVisible(false);
                this.disableLinksButton.setVisible(true);
                this.extractTextButton.setVisible(true);
            }
            // text extraction
            if ((dataType != 4100) && ((dataType != 4101) ||
                    (true != this.model.isSecurityFlag()))) {
                // Text extraction is offered only for type 4100, or for 4101 with the security
                // flag set; for example 4101 without the flag disables it.
                this.extractTextButton.setEnabled(false);
                this.extractTextItem.setEnabled(false);

            }
            else {
                if (false == this.extractTextItem.getState()) {

                    this.extractTextButton.setIcon(this.textOnlyLargeIcon);
                    this.extractTextItem.setIcon(this.extractTextIconOff);
                    this.extractTextItem.setText(this.resources.getText("ID_TXT_PDF_EXTRACT_TEXT"));
                    this.extractTextButton.setToolTipText(this.resources.getText("ID_TXT_PDF_EXTRACT_TEXT"));
                } else {

                    this.extractTextButton.setIcon(this.textImagesLargeIcon);
                    this.extractTextItem.setIcon(this.extractTextIconOn);
                    this.extractTextItem.setText(this.resources.getText("ID_TXT_PDF_NOEXTRACT_TEXT"));
                    this.extractTextButton.setToolTipText(this.resources.getText("ID_TXT_PDF_NOEXTRACT_TEXT"));
                }
            }

            // links
            if (dataType == 4100) {

                // The link toggle works only for type 4100; every other type disables it. Its icon
                // and text show the action a press would take next.
                if (false == this.disableLinksItem.getState()) {
                    this.disableLinksButton.setIcon(this.linksLockLargeIcon);
                    this.disableLinksItem.setIcon(this.linksOnSmallIcon);
                    this.disableLinksButton.setToolTipText(this.resources.getText("ID_TXT_TOOL_DISABLE_LINKS"));
                    this.disableLinksItem.setText(this.resources.getText("ID_TXT_TOOL_DISABLE_LINKS"));
                }

                else {
                    this.disableLinksButton.setIcon(this.linksShowLargeIcon);
                    this.disableLinksItem.setIcon(this.linksOffSmallIcon);
                    this.disableLinksButton.setToolTipText(this.resources.getText("ID_TXT_TOOL_ENABLE_LINKS"));
                    this.disableLinksItem.setText(this.resources.getText("ID_TXT_TOOL_ENABLE_LINKS"));
                }
            } else {
                this.disableLinksButton.setEnabled(false);
                this.disableLinksItem.setEnabled(false);
            }

            // The page buttons follow the position: on a 1-page document all are off, on page 1 of
            // 5 only next and last are on, on 5 of 5 only first and previous, and on 3 of 5 all
            // are on. For one page the page field also becomes read-only again.
            if (1 == pageCount) { // only one page

                this.nextItem.setEnabled(false);
                this.previousItem.setEnabled(false);
                this.pageItem.setEnabled(false);
                this.lastItem.setEnabled(false);
                this.firstItem.setEnabled(false);
                this.pageField.setEditable(false);
                this.firstPageButton.setEnabled(false);
                this.lastPageButton.setEnabled(false);
                this.nextPageButton.setEnabled(false);
                this.previousPageButton.setEnabled(false);
            } else if (1 == currentPage) {  // first page

                this.nextItem.setEnabled(true);
                this.previousItem.setEnabled(false);

                this.firstItem.setEnabled(false);
                this.pageItem.setEnabled(true);
                this.lastItem.setEnabled(true);

                this.firstPageButton.setEnabled(false);
                this.lastPageButton.setEnabled(true);
                this.nextPageButton.setEnabled(true);
                this.previousPageButton.setEnabled(false);
            } else if (currentPage == pageCount) { // last page

                this.nextItem.setEnabled(false);
                this.previousItem.setEnabled(true);

                this.firstItem.setEnabled(true);
                this.pageItem.setEnabled(true);
                this.lastItem.setEnabled(false);

                this.firstPageButton.setEnabled(true);
                this.lastPageButton.setEnabled(false);
                this.nextPageButton.setEnabled(false);
                this.previousPageButton.setEnabled(true);
            } else if ((currentPage > 1) && (currentPage < pageCount)) {

                this.nextItem.setEnabled(true);
                this.previousItem.setEnabled(true);
                this.firstItem.setEnabled(true);
                this.pageItem.setEnabled(true);
                this.lastItem.setEnabled(true);
                this.firstPageButton.setEnabled(true);
                this.lastPageButton.setEnabled(true);
                this.nextPageButton.setEnabled(true);
                this.previousPageButton.setEnabled(true);
            }
            // The label shows the total as "/ n", so 12 pages read "/ 12".
            this.pageCountLabel.setText(strCount);
            this.pageCountLabel.setToolTipText(this.resources.getText("ID_TXT_PAGES_TOTAL"));

            Log.debug("current page = " + currentPage);

            // update text-field
            Log.debug(" setsValue to " + currentPage);

            this.pageField.setValue(new Integer(currentPage));
            this.pageField.setToolTipText(this.resources.getText("ID_TXT_ACTUAL_PAGE"));
        }
        // Secured mode keeps sign, verify, the recent menu, the construct and sign toolbar
        // toggles, the signatures tab item and the file options toggle disabled, whatever the
        // branches above set.
        if (true == isSecured()) {
            signItem.setEnabled(false);
            verifyItem.setEnabled(false);
            recentMenu.setEnabled(false);
            this.toolbarConstructItem.setEnabled(false);
            this.toolbarSignItem.setEnabled(false);
            this.signaturesItem.setEnabled(false);
            this.fileOptionsItem.setEnabled(false);
        }
    }

    /**
     * The text rules show one page with no zoom: the zoom, scroll, fit and rotate controls are
     * disabled, line wrap and sign are offered while a document is open, and properties follow the
     * parser result and security flag.
     */
    public void updateButtonsAscii() {

        if (Log.isEnabled()) {
            Log.debug(" handle buttons for ASCII data...");
        }

        boolean isOpened = false;
        boolean pageAvailable = false;

        if (this.pageView.getCursorMode() == 4) {
            return;
        }

        // no zoom for ascii
        this.zoomField.setEnabled(false);

        // Both flags follow documentOpened alone, so the branches below depend only on whether the
        // last open succeeded.
        if (true == isDocumentOpened()) {
            isOpened = true;
            pageAvailable = true;
        }

        // enable menues
        this.fileMenu.setEnabled(true);
        this.helpMenu.setEnabled(true);
        this.scrollMenu.setEnabled(false);
        this.toolbarsMenu.setEnabled(false);
        this.navigationMenu.setEnabled(false);
        this.zoomOutItem.setEnabled(false);
        this.zoomInItem.setEnabled(false);
        this.zoomMenu.setEnabled(false);
        this.actualSizeItem.setEnabled(false);
        this.fitPageItem.setEnabled(false);
        this.fitWidthItem.setEnabled(false);
        this.rotateItem.setEnabled(false);
        this.extractTextItem.setEnabled(false);
        this.disableLinksItem.setEnabled(false);

        if ((isOpened == false) || (pageAvailable == false)) {
            // no file open
            this.viewMenu.setEnabled(false);
            this.documentMenu.setEnabled(false);
            this.scrollMenu.setEnabled(false);
            this.openItem.setEnabled(true);
            this.pageItem.setEnabled(false);
            this.nextItem.setEnabled(false);
            this.previousItem.setEnabled(false);
            this.zoomInItem.setEnabled(false);
            this.zoomOutItem.setEnabled(false);
            this.actualSizeItem.setEnabled(false);
            this.fitPageItem.setEnabled(false);
            if (true == isSecured()) {
                this.openButton.setEnabled(false);
                this.openItem.setEnabled(false);
            } else {
                this.openButton.setEnabled(true);
            }
            this.pageField.setEditable(false);
            this.firstPageButton.setEnabled(false);
            this.lastPageButton.setEnabled(false);
            this.nextPageButton.setEnabled(false);
            this.previousPageButton.setEnabled(false);
            this.zoomInButton.setEnabled(false);
            this.zoomOutButton.setEnabled(false);
            this.fitPageButton.setEnabled(false);
            this.actualSizeButton.setEnabled(false);
            this.extractTextItem.setEnabled(false);
            this.extractTextButton.setEnabled(false);
            this.rotateItem.setEnabled(false);
            this.zoomMenu.setEnabled(false);
            this.fitWidthItem.setEnabled(false);
            this.fitWidthButton.setEnabled(false);
            this.rotateButton.setEnabled(false);
            this.signButton.setEnabled(false);
            this.propertiesButton.setEnabled(false);
            this.disableLinksButton.setEnabled(false);
            this.signItem.setEnabled(false);
            this.disableLinksItem.setEnabled(false);
            this.propertiesItem.setEnabled(false);
            this.toolbarsMenu.setEnabled(false);
            this.verifyButton.setEnabled(false);
            this.saveButton.setEnabled(false);
            this.printButton.setEnabled(false);
            this.navigationMenu.setEnabled(false);
            this.lineWrapButton.setEnabled(false);
            this.blackWhiteToolBar.setVisible(false);

            this.pageCountLabel.setText("/ 0");
            this.pageField.setValue(new Integer(0));
            this.zoomField.setValue(new Double(0));
        } else {
            this.viewMenu.setEnabled(true);
            this.documentMenu.setEnabled(true);

            // Line wrap is the only view action offered for text data.
            this.lineWrapItem.setEnabled(true);

            if (false == options.isWindows()) {
                try {
                    repaint();
                    revalidate();
                } catch (Exception ex) {
                    ErrorHandler2.getInstance().report(ex, null, ErrorHandler2.LEVEL_ERROR);
                }
            }
            // buttons
            zoomOutItem.setEnabled(false);
            this.signItem.setEnabled(true);
            this.signButton.setEnabled(true);
            this.zoomInButton.setEnabled(false);
            this.zoomOutButton.setEnabled(false);

            // deactivate for Ascii
            this.extractTextButton.setEnabled(false);
            this.fitWidthButton.setEnabled(false);
            this.fitPageButton.setEnabled(false);
            this.actualSizeButton.setEnabled(false);

            // pop-up
            this.actualSizeButton.setVisible(false);
            this.rotateButton.setVisible(false);

            // LineWrap
            if (false == this.model.isSecurityFlag()) {
                this.lineWrapButton.setVisible(true);
                this.lineWrapButton.setEnabled(true);

                this.propertiesItem.setEnabled(this.model.isParserSucceeded());
                this.propertiesButton.setEnabled(this.model.isParserSucceeded());
            } else {
                this.lineWrapButton.setVisible(true);
                this.lineWrapButton.setEnabled(false);

                this.propertiesItem.setEnabled(false);
                this.propertiesButton.setEnabled(false);
            }
            // links (pdf)
            this.disableLinksButton.setEnabled(false);
            // scroll
            this.pageField.setEditable(false);
            this.firstPageButton.setEnabled(false);
            this.lastPageButton.setEnabled(false);
            this.nextPageButton.setEnabled(false);
            this.previousPageButton.setEnabled(false);

            this.printButton.setEnabled(false);
            this.saveButton.setEnabled(false);

            // lineWrap state
            if (null != this.contentPane) {
                // The line wrap icons follow the selected text view's wrap state and are left
                // unchanged for any other tab.
                final Component component = this.contentPane.getSelectedComponent();

                if (null != component) {

                    if (component instanceof AsciiTextView) {
                        final boolean wrng = ((AsciiTextView) component).isLineWrap();

                        Log.debug("wrapping state = " + wrng);

                        if (true == wrng) {
                            Log.debug("sets wrapping icon on ...");
                            this.lineWrapButton.setIcon(this.wrapOnLargeIcon);
                            this.lineWrapItem.setIcon(this.wrapOnSmallIcon);
                        } else {
                            Log.debug("sets wrapping icon off ...");
                            this.lineWrapButton.setIcon(this.wrapOffLargeIcon);
                            this.lineWrapItem.setIcon(this.wrapOffSmallIcon);
                        }
                    }
                }
            }
            if (false == isSecured()) {
                if (true == this.helper.isAvailable()) {
                    this.verifyButton.setEnabled(true);
                } else {
                    this.verifyButton.setEnabled(false);
                }
            }
            if (isSecured()) {
                this.openButton.setEnabled(false);
                this.saveButton.setEnabled(false);

                this.propertiesButton.setEnabled(this.model.isParserSucceeded());
            } else { // open
                this.openButton.setEnabled(true);

                this.propertiesButton.setEnabled(this.model.isParserSucceeded());
                this.saveButton.setEnabled(false);
            }

            // ---- text data

            this.pageField.setEditable(false);
            // The zoom field is disabled for text, but refreshZoomState still writes the view's
            // zoom into it and may set the actual size flag.
            this.refreshZoomState();

            // Text data always counts as one page, so the label reads "/ 1" and the field shows 1
            // while a document is open.
            this.pageCountLabel.setText("/ 1");
            this.pageField.setValue(new Integer(isOpened == true ? 1 : 0));
        } // file opened
        // Secured mode disables the same items as in updateButtons, except the file options
        // toggle, which this method leaves alone.
        if (true == isSecured())
        {

            this.signItem.setEnabled(false);
            this.verifyItem.setEnabled(false);
            this.recentMenu.setEnabled(false);

            this.toolbarConstructItem.setEnabled(false);
            this.toolbarSignItem.setEnabled(false);
            this.signaturesItem.setEnabled(false);
        }
    }

    /*
     * Returns the number of digits of the page count
     */
    protected int getMaxPageDigits() {
        // Counts the characters of the page count, so 250 pages give 3. Any failure is logged and
        // leaves the default of 1.
        int max = 1;
        if (null != this.getPageModel()) {
            try {
                final String strCount = String.valueOf(this.getPageModel().getPageCount());
                max = strCount.length();
            } catch (Exception ex) {
                Log.error(ex.toString(), ex);
            }
        }
        Log.debug("max digits = " + max);
        return max;
    }

    /**
     * Asks the user for a page number in a dialog
     */
    public int askPageNumber() {

        // current page
        final int current = this.getPageModel().getCurrentPage();
        // last page
        final int pageCount = this.getPageModel().getPageCount();

        // Shows a dialog with a number field preset to the current page and returns the chosen
        // page clamped to 1 through page count. For 12 pages, 40 gives 12 and 0 gives 1. Cancel or
        // a value that cannot be parsed returns the current page.
        Log.debug("page count = " + pageCount);

        // setup instances
        DecimalFormat df = new DecimalFormat("####");

        df.setMaximumIntegerDigits(4);
        df.setMinimumIntegerDigits(1);
        NumberFormatter nf = new NumberFormatter(df);

        nf.setAllowsInvalid(false);
        nf.setOverwriteMode(true);

        // central panel - only for TextField
        Dimension dim = new Dimension(60, 25);
        // A IntegerInputField like the one in the toolbar, preset with the current page.
        JFormattedTextField tf = new IntegerInputField(this);

        tf.setValue(new Integer(current));
        tf.setPreferredSize(dim);
        tf.setMaximumSize(dim);

        JPanel content = new JPanel();
        content.setLayout(new BorderLayout());
        content.add(tf, BorderLayout.NORTH);
        content.setPreferredSize(dim);
        content.setMaximumSize(dim);

        // label
        String str = "/ " + this.resources.getText("ID_TXT_TOOL_FROM") + " " + pageCount;
        JLabel label = new JLabel(str);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setVerticalTextPosition(SwingConstants.CENTER);
        label.setPreferredSize(new Dimension(80, 20));

        JLabel text = new JLabel(this.resources.getText("ID_TXT_INPUT_NUMBER"));

        JPanel panel = new JPanel(); // horizontal box

        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.add(Box.createHorizontalStrut(5));
        panel.add(text);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(content);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(label);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(Box.createHorizontalGlue());

        String[] buttons_labels = new String[]{this.resources.getText("ID_TXT_OK"),
            this.resources.getText("ID_TXT_CANCEL")};

        Log.debug("show an options dialog without owner...");
        // A temporary frame serves as the dialog's owner and is disposed once the choice is read.
        JFrame selectParent = new JFrame();

        final int sel = options.showChoiceDialog(buttons_labels,
                this.resources.getText("ID_TXT_PDF_VIEWER"), selectParent, panel);
        // preselected
        int ret = current;

        Log.debug("opt. pane's selected value =  " + sel);

        if (sel == 0) { // OK - Button
            Log.debug("YES-Option ...");

            final Object result = tf.getValue();

            Log.debug("objValue " + result);

            try {
                // A null field value throws inside the try and is only logged, so ret keeps the
                // current page.
                ret = Integer.parseInt(result.toString());
                Log.debug("result: value as int =  " + ret);
                ret = (ret < 1 ? 1 : ret); // must be greater than 0
                ret = (ret > pageCount ? pageCount : ret);
            } catch (Exception ex) {
                Log.error(ex.toString(), ex);
            }
        }
        Log.debug("to return ->" + ret);
        selectParent.dispose();

        return ret;
    }

    /**
     * Real resource dispose
     */
    public void disposeResources() {

        // Clears the tray's busy flag, then refuses with a warning only when a thread is running
        // and the controller is not loading; while loading, it proceeds anyway. It then disposes
        // the document and help window, interrupts the updater and drops the page model and views.
        Log.debug("disposeResources ... ");

        TrayActions.getInstance().setBusy(false);

        if ((false == canClose()) && ((false == this.model.isLoading()))) {

            this.options.showMessageWithTitle(this.resources.getText("ID_TXT_DLG_WARNING"),
                    3, this.resources.getText("ID_TXT_PDF_VIEWER"));

            return;
        }

        // disposeDocument makes its own canClose check and may return early, but the rest of this
        // method continues either way.
        disposeDocument();


        Log.debug(" continue ... ");

        if (null != this.actions) {
            this.actions.disposeHelpWindow();
        }

        Log.debug("  dispose in ViewerHelper completed ");

        Log.debug("  next step of dispose ... ");

        // Interrupting the updater ends the thread started around this panel; wakeupAll must not
        // be called afterwards.
        if (null != this.updater) {
            this.updater.interrupt();
        }

        // set to null
        this.scrollPane = null;
        // From here on getPageModel and getPageView return null.
        this.pageModel = null;
        this.pageView = null;

        try {
            Log.debug("finalize ... ");
            // Any Throwable from finalize is reported and not rethrown, so the steps below still
            // run.
            finalize();
        } catch (Throwable tex) {
            ErrorHandler2.getInstance().report(tex, null, ErrorHandler2.LEVEL_ERROR);
        }
        Log.debug("going to interrupt()  ... ");
        // This sets the interrupt flag of the thread that called this method, so a later sleep or
        // wait on that thread throws InterruptedException at once.
        Thread.currentThread().interrupt();
        Log.debug("gc()... ");
        System.gc();
    }

    public LanguageManager getResources() {
        return resources;
    }

    /**
     * @return true if is data displayed
     */
    public boolean hasContent() {

        // Delegates to the page model, so it must not be called after disposeResources.
        return this.getPageModel().hasContent();
    }

    /**
     * Sends a reload hint to the page model
     */
    protected void reloadView() {
        // This panel listens to its own page model, so hint 0 reaches onUpdate and takes its default
        // branch, which revalidates the panel.
        Log.debug("processing ...");
        ((ViewRegistry) this.getPageModel()).notifyViews(
                0, new Integer(0));
    }

    /*
     * Check the change of pages, resources, etc.
     */
    public void onUpdate(int cmd, Object object) {
        // Reacts to hints from the page model. Hint 1, logged as a page change, scrolls the page
        // tab back to its top left corner; 2 and 8, logged as close and open, only log; any other
        // hint revalidates the panel.
        Log.debug(" !!! update ...");

        if (this.model.getFileType() == 114) {
            Log.debug("File typ = PKCS7_SignedData");
            int dataType = this.model.getParserResult();
            Log.debug("Data - File typ = " + Integer.toHexString(dataType));

        }

        if (true == isAsciiDataMode()) {
        }
        switch (cmd) {
        case 1:
            Log.debug("  HINT_PAGECHANGE ...");
            if (null != this.scrollPane) {
                this.scrollPane.setFocusable(true);

                try {
                    // Moving the viewport to (0, 0) shows the top left of the new page; a failure
                    // is only logged and the scroll pane is still revalidated.
                    this.scrollPane.getViewport().setViewPosition(new Point(0, 0));
                } catch (Exception ex) {
                    Log.error(ex.toString(), ex);
                }
            }
            this.scrollPane.revalidate();
            break;

        case 2:
            Log.debug("HINT_CLOSE ...");
            break;

        case 8:
            Log.debug("HINT_OPEN ...");
            break;

        default:
            Log.debug("default, going to revalidate...");
            revalidate();

            break;
        }
    }

    /**
     * Delegates to the updater thread created in the constructor; disposeResources interrupts
     * that thread.
     */
    public synchronized void wakeupAll() {
        this.model.logDebug(" wakeupAll ");

        this.updater.wakeup();

    }

    public WakeupThread getUpdater() {
        return updater;
    }

    /**
     * Just returns the name of the module
     */
    public String getSessionId() {

        // A fixed module name, unlike the controller's session id used in the native commands and
        // error reports.
        return "PdfViewer";
    }

    /**
     *  Returns the menu with the last opened documents
     */
    public JMenu getHistoryMenu() {
        // The same menu createMenus added under File; secured mode disables it in updateButtons.
        return this.recentMenu;
    }

    /**
     * A null name is ignored. Anything else goes through openFile, which makes the same canClose
     * check as the open command.
     */
    public void onHistorySelected(String fileName) {
        if (fileName != null) {
            openFile(fileName);
        }
    }
}
