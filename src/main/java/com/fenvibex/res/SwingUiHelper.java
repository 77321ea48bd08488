/*
 * Provides one shared Swing helper, reached through getInstance, that detects the operating system
 * and installs the look and feel, font defaults and a logo icon into UIManager. It also builds
 * buttons, borders, text fields, icons and modal dialogs. The constructor runs detectOs, refreshes
 * the LanguageManager and calls initLookAndFeel. The OS flags and osType set there pick the look
 * and feel and the font returned by getCurrentFontName, and they make the option and confirm
 * dialogs skip sizing on Mac. The message, option and confirm dialogs build a MessageDialog pane,
 * take a minimum size from calculateDialogSize, show it modally and read the pane's value once it
 * closes. Font names are static, so a change made by applyAccessibilityFont is seen by every later
 * call.
 */
package com.fenvibex.res;

import com.fenvibex.logging.Log;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.res.accessibility.MultiResolutionIcon;
import com.fenvibex.windows.WindowRegistry;
import com.fenvibex.ui.MessageDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Window;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.OptionPaneUI;

import sun.swing.DefaultLookup;

public class SwingUiHelper {
    /**
     * Set in the constructor. It is used by translate for the four PIN, PUK and CAN keys, and by
     * the dialogs for the default title key.
     */
    private LanguageManager translator = null;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static SwingUiHelper instance = null;
    /**
     * Filled at the end of initLookAndFeel. It stays null until then, which makes
     * getBackgroundColor run initLookAndFeel.
     */
    private Color backgroundColor = null;
    /**
     * These flags start true, and detectOs overwrites all five. After that, at most one of
     * windows, linux, mac and solaris is true, while unix is also true for Linux, SunOS and Mac.
     */
    private boolean windows = true;
    private boolean linux = true;
    private boolean unix = true;
    private boolean mac = true;
    private boolean solaris = true;

    /**
     * Returned by getOsName. "Windows" is also the result when no OS flag is set.
     */
    private String windowsOsName = "Windows";
    private String linuxOsName = "Linux";
    private String solarisOsName = "SunOS";
    private String macOsName = "MacOSX";

    private static String typewriterFontName="Lucida Sans Typewriter";
    /**
     * Public and static. applyAccessibilityFont replaces it for the ja_JP setting, and
     * getCurrentFontName falls back to it when osType is -1.
     */
    public static String defaultFontName="Lucida Sans";
    
    /**
     * Chosen by getCurrentFontName according to osType. Because these are static, a replacement
     * affects all later font lookups.
     */
    private static String windowsFontName=defaultFontName;
    private static String linuxFontName=defaultFontName;
    private static String macFontName="Lucida Grande";
    private static String solarisFontName=defaultFontName;
    // 0 Windows, 1 Linux, 3 Mac OS X, 4 Solaris, -1 other
    private int osType = -1;
    
    /**
     * Each path is built once, when the class loads, from user.dir at that moment. The Doc forms
     * join with backslashes, while the Manual forms join with forward slashes.
     */
    public final static String ausweisAppWindowsManualPath =  
            System.getProperty("user.dir") +"/documentation/pdf/AusweisApp_Windows_de_DE.pdf";
    
    public final static String ausweisAppDocPath =  
        System.getProperty("user.dir") +"\\documentation\\pdf\\AusweisApp";
    public final static String adminClientDocPath =  
        System.getProperty("user.dir") +"\\documentation\\pdf\\Administrationsclient";
    
    public final static String ausweisAppManualPath =  
        System.getProperty("user.dir") +"/documentation/pdf/AusweisApp";
    public final static String adminClientManualPath =  
        System.getProperty("user.dir") +"/documentation/pdf/Administrationsclient";
    
    /**
     * Ends in the file separator, so a file name can be appended directly. For example, a
     * user.home of "/home/u" on Linux gives "/home/u/.ausweisapp/".
     */
    public final static String homeAppDataDir = 
            System.getProperty("user.home") + System.getProperty("file.separator")
                + ".ausweisapp" + System.getProperty("file.separator");

    public final static String workingAppDataDir =
        System.getProperty("user.dir") + System.getProperty("file.separator")
            + ".ausweisapp" + System.getProperty("file.separator");

    /**
     * Each row is a pair: the field key first, then the method name. The keys session, visible,
     * DATA_FORMAT, MAIL_PARTS and MAIL_PART_0 map to the same method in
     * sessionFieldMethodMappings, while file_name and bin_data map to different ones there.
     */
    public final static String fieldMethodMappings[][] = {
        {"session", "makeSessionID"},
        {"file_name", "makeFileName"},
        {"CertificateType", "makeCertificateType"},
        {"ChipCardSerial", "makeChipCardSerial"},
        {"ChipCardType", "makeChipCardType"},
        {"SecurePINEntry", "makeSecurePINEntry"},
        {"SignatureService", "makeSignatureService"},
        {"TerminalName", "makeTerminalName"},
        {"application", "makeApplication"},
        {"pin_type", "makePinType"},
        {"Command", "makeCommand"}, 
        {"visible", "makeVisible"}, 
        {"Certificate", "makeCertificate"},
        {"bin_data", "makeBinData"},
        {"attribute_cert", "makeAttributeCert"},
        {"embedOCSP", "makeEmbedOCSP"},
        {"embedTSP", "makeEmbedTSP"},
        {"embedAttributeCert", "makeEmbedAttributeCert"},
        {"version", "makeSessionVersion"},
        {"sequence", "makeSessionSequence"},
        {"mem_block_id", "makeMemoryBlockID"},
        {"mode", "makeSignMode"},
        {"auto_close", "makeAutoClose"},
        {"XMLReferenceCount", "makeXMLReferences"},
        {"DATA_FORMAT", "makeDataFormat"},
        {"MAIL_PARTS", "makeMailParts"},
        {"MAIL_PART_0", "makeMailPart0"},        
    };

    public final static String sessionFieldMethodMappings[][] = {
        {"session", "makeSessionID"},
        {"file_name", "makeSessionFileName"},
        {"generator_name", "makeSessionGeneratorName"},
        {"file_format", "makeSessionFileFormat"},
        {"generator_status", "makeSessionGeneratorStatus"},
        {"generator_vendor", "makeSessionGeneratorVendor"},
        {"visible", "makeVisible"},
        {"bin_data", "makeSessionBinData"}, 
        {"DATA_FORMAT", "makeDataFormat"},
        {"MAIL_PARTS", "makeMailParts"},
        {"MAIL_PART_0", "makeMailPart0"},        
    };

    /**
     * Seven parameter names in a fixed order.
     */
    public final static String[] dialogParameterNames = {
        "user",
        "image",
        "location",
        "reason",
        "contact",
        "rectWidth",
        "rectHeight"
    };

    
    public static String certificateDetailsIcon= "ZertifikatDetails_32x32.png";
    public static String certMgrStoreArchive = "CertMgrStore.zip";

    /**
     * detectOs runs first so that the OS flags are set before initLookAndFeel uses them.
     * Exceptions escaping initLookAndFeel, such as one from setDefaultLocale, are only logged, so
     * the instance still exists but may lack a backgroundColor, which getBackgroundColor then
     * retries.
     */
    public SwingUiHelper() {
        detectOs();
        translator = LanguageManager.getInstance();
        translator.refresh();
        try {
            initLookAndFeel();
        } catch (Exception e) {
            Log.error(e.toString(), e);
        }
    }

    public static SwingUiHelper getInstance() {
        Log.debug("processing getInstance ...");
        if (null == instance) {
            instance = new SwingUiHelper();
        }
        return instance;
    }

    public LanguageManager getTranslator() {
        return translator;
    }

    /**
     * The text must not be null. Only the four listed keys, after trimming, are looked up in the
     * translator. For example, " ID_TXT_EID_PIN " is translated, while "Hello " comes back as
     * "Hello".
     */
    public String translate(String text) {
        String ret= text.trim();
        if(ret.equals("ID_TXT_EID_PIN") || ret.equals("ID_TXT_EID_PUK") || ret.equals("ID_TXT_EID_CAN") || ret.equals("ID_TXT_EIDSIGN_PIN") ) { 
            ret = translator.getText(ret); // text may be translated
        }
        return ret;
    }

    /**
     * Maps 0 to ROOT, 1 to CA and 2 to USER. Any other number, including negatives, gives
     * "unknown".
     */
    public static String certificateTypeName(int iType) {
        String strType = "unknown";
        switch (iType) {
            case 0:
                strType = "ROOT";
                break;
            case 1:
                strType = "CA";
                break;
            case 2:
                strType = "USER";
                break;
        }

        return strType;
    }

    public void setBackgroundColor(Color color) {
        backgroundColor = color;
    }

    /**
     * When no colour is cached, this runs the whole initLookAndFeel again. That re-detects the OS,
     * resets the default locale and reinstalls the look and feel before the colour is read.
     */
    public Color getBackgroundColor() {

        if (null == this.backgroundColor) {
            initLookAndFeel();
        }

        return backgroundColor;
    }

    public float getScaleFactor() {
        return GuiFactors.getInstance().getSizeFactor();
    }

    /**
     * Only a factor above 1 enlarges the value, and the result is truncated to int. For example,
     * 100 at a factor of 1.25 gives 125, while 100 at 0.8 stays 100.
     */
    private synchronized int scaleWidth(int value) {
        float fl = (float) value;
        float fltFactor = getScaleFactor();
        if (Log.isDebugEnabled()) {
        }
        if (fltFactor > 1) {
            fl = fltFactor * value;
        }

        return (int) fl;
    }

    /**
     * Uses the same rule as scaleWidth: a factor above 1 multiplies the value, any other factor
     * leaves it unchanged, and the product is truncated.
     */
    private synchronized int scaleHeight(int value) {
        float fl = (float) value;
        float fltFactor = getScaleFactor();
        if (Log.isDebugEnabled()) {
        }
        if (fltFactor > 1) {
            fl = fltFactor * value;
        }
        return (int) fl;
    }

    public Dimension getNormalButtonDimension() {
        return new Dimension(100, 22);
    }

    public Dimension getWideButtonDimension() {
        return new Dimension(110, 22);
    }

    public Dimension getExtraWideButtonDimension(){
        return new Dimension(150, 22);
    }
    
    public Dimension getSmallButtonDimension() {
        return new Dimension(80, 22);
    }

    public Dimension getDefaultButtonDimension() {
        return getNormalButtonDimension();
    }

    /**
     * The look and feel must define Button.font, because its size is read directly. A size of 12
     * picks the 100x22 base and every other size the 80x22 base. Only the width is scaled; the
     * height stays at the base 22. For example, size 12 at a factor of 1.5 gives a preferred size
     * of 150x22.
     */
    public synchronized JButton createButton(String txt, String actionCommand) {
        Dimension dim = null;

        int intSize = UIManager.getFont("Button.font").getSize();
        Log.info("button's font size = " + intSize);

        JButton btn = new JButton(txt);

        switch (intSize) {
            case 12:
                dim = getNormalButtonDimension();
                break;
            case 11:
                dim = getSmallButtonDimension();
                break;
            default:
                dim = getSmallButtonDimension();
        }

        int w = dim.width;
        int h = dim.height;

        int nW = scaleWidth(w);
        int nH = scaleHeight(h);

        btn.setPreferredSize(new Dimension(nW,h));
        btn.setActionCommand(actionCommand);

        return btn;
    }

    /**
     * Uses the given dimension as it is, with no scaling and no font-size lookup.
     */
    public synchronized JButton createButtonWithDimension(String txt, String actionCommand, Dimension dim) {
        JButton btn = new JButton(txt);
        btn.setPreferredSize(dim);
        btn.setActionCommand(actionCommand);
        return btn;
    }

    /**
     * Creates a {@link JPanel} containing the given button right-aligned.
     *
     * @param btnComponent The button contained in the panel.
     * @return the {@link JPanel} containing the given button.
     */
    public JPanel createButtonPanel(JButton btnComponent) {
        JPanel btnPnl = new JPanel();
        btnPnl.setLayout(new BoxLayout(btnPnl, BoxLayout.LINE_AXIS));
        // The glue takes up all spare width on the left, which keeps the button at the right edge.
        btnPnl.add(Box.createHorizontalGlue());
        btnPnl.add(btnComponent);
        return btnPnl;
    }

    public TitledBorder createTitledBorder(String title) {
        TitledBorder titledBdr = null;
        Border newBdr = null;
        newBdr = BorderFactory.createEtchedBorder();
        titledBdr = BorderFactory.createTitledBorder(newBdr);
        // The spaces on each side keep the title text clear of the etched line.
        titledBdr.setTitle(" " + title + " ");
        titledBdr.setTitleJustification(TitledBorder.LEFT);
        titledBdr.setTitleColor(Color.BLACK);
        return titledBdr;
    }


    /** The colour of the dark gray border. */
    public Color getBorderColor() {
        return Color.darkGray;
    }

    public static LineBorder createDarkGrayBorder(){
       return new LineBorder(Color.darkGray, 1);
    }
    
    /**
     * Loads the image and its "_1" and "_2" variants. The suffix is inserted before the last four
     * characters, which assumes a three-letter extension: "Logo.png" becomes "Logo_1.png". A name
     * shorter than four characters throws StringIndexOutOfBoundsException. A missing variant falls
     * back to img0, so the MultiResolutionIcon always holds three entries in the order 0, 1, 2.
     */
    public static MultiResolutionIcon loadIconImages(String strImageFileName) {
        Image img0 = null,
                img1 = null,
                img2 = null;

        try {
            img0 = ImageLoader.loadImage(strImageFileName);
        } catch (NullPointerException ex) {
            Log.error(strImageFileName + " was not found. ");
        }

        Log.info("strImageFileName = " + strImageFileName);
        String strImageFileName_1 = new StringBuffer(strImageFileName).insert(strImageFileName.length() - 4, "_1").toString();
        Log.info("strImageFileName_1 = " + strImageFileName_1);
        try {
            Image tmpImg = ImageLoader.loadImage(strImageFileName_1);
        
            if (null != tmpImg) {
                img1 = tmpImg;
            } else {
                img1 = img0;
            }
        } catch (NullPointerException ex) {
            Log.error(strImageFileName + " was not found. ");
            img1 = img0;
        }

        String strImageFileName_2 = new StringBuffer(strImageFileName).insert(strImageFileName.length() - 4, "_2").toString();
        Log.info("strImageFileName_2 " + strImageFileName_2);
        try {
            Image tmpImg = ImageLoader.loadImage(strImageFileName_2);
            if (null != tmpImg) {
                img2 = tmpImg;
            } else {
                img2 = img0;
            }
        } catch (NullPointerException ex) {
            Log.error(strImageFileName + " was not found. ");
            img2 = img0;
        }

        Vector<Image> imgV = new Vector<Image>();
        imgV.add(img0);
        imgV.add(img1);
        imgV.add(img2);
        return new MultiResolutionIcon(imgV);
    }

    /**
     * A NullPointerException raised while loading or wrapping the image is caught and logged, and
     * null is returned. Callers such as loadScaledIcon and the dialogs then go on without an icon.
     */
    public static ImageIcon loadImageIcon(String strFileName) {

        ImageIcon img = null;

        try {
            Image tmpImg = ImageLoader.loadImage(strFileName);

            img = new ImageIcon(tmpImg);

        } catch (NullPointerException ex) {
            Log.error(strFileName + " was not found. " + ex.toString());
        }

        if (null == img) {
            Log.error(SwingUiHelper.class.getName() + " file was not found " + strFileName);
        }

        return img;
    }

    /**
     * Unlike loadImageIcon, this catches nothing, so exceptions from ImageLoader reach the caller.
     * A null result is logged and returned as null.
     */
    public static Image loadImage(String strFileName) {
        Image img = null;
        img = ImageLoader.loadImage(strFileName);

        if (null == img) {
            Log.error(strFileName + " was not found. ");
        }
        return img;
    }

    /**
     * The field is read-only and 100 columns wide. Setting the caret to 0 makes a long text show
     * from its start. The tooltip repeats the full text, and a null text leaves the field empty
     * with no tooltip text.
     */
    public JTextField createTextField(String strText, Dimension fieldSize) {
        JTextField txtField = new JTextField();
        txtField.setEditable(false);
        txtField.setColumns(100);
        if (null != strText) {
            txtField.setText(strText);
        }
        txtField.setMinimumSize(fieldSize);
        txtField.setPreferredSize(fieldSize);
        txtField.setCaretPosition(0);
        txtField.setToolTipText(strText);
        return txtField;
    }

    public void initLookAndFeel() {
        // Set before the look and feel is installed, so the default button follows keyboard focus
        // in dialogs.
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);

        // The OS is detected again here because the branches below choose the look and feel from
        // the flags.
        detectOs();

        setDefaultLocale();

        try {
            if (isWindows()) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } else if (isMac()) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                if(Log.isDebugEnabled()) Log.info("Apple LF = " + UIManager.getSystemLookAndFeelClassName());
            } else if (isLinux()) {
                UIManager.setLookAndFeel(LookAndFeelManager.getInstance().getLookAndFeel());
            } else if (isSolaris()) {
                UIManager.setLookAndFeel(LookAndFeelManager.getInstance().getLookAndFeel());
            } else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            // Runs after setLookAndFeel because installing a look and feel replaces the UIManager
            // defaults, which would drop font defaults put in earlier.
            installDefaults( UIManager.getDefaults() );
        } catch (Exception e) {
            // Failures from setting the look and feel or installing defaults only print a stack
            // trace. The background colour below is still captured.
            e.printStackTrace();
        }

        // A new JPanel reports the background of the look and feel now installed. Rebuilding the
        // colour from its RGB value gives an opaque, plain Color.
        JPanel pnl = new JPanel();
        Color clr = pnl.getBackground();
        setBackgroundColor(new Color(clr.getRGB()));
    }

    protected void installDefaults( UIDefaults defaults) {
        // Must come before getLookAndFeelDefaults, since for ja_JP it changes the font name that
        // getCurrentFontName returns.
        applyAccessibilityFont();

        Log.info("puts default ");
        defaults.putDefaults( getLookAndFeelDefaults() );

        // The logo is used for both the iconify icon and the frame icon of internal frames. If the
        // logo cannot be loaded, both keys keep their look-and-feel values.
        ImageIcon icon = loadScaledIcon( "OLLogo_32x32.png" );
        if( null != icon  ) {
            ScaledIcon scaledIcon = new ScaledIcon( this,icon );
            defaults.put( "InternalFrame.iconifyIcon", scaledIcon);
            defaults.put( "InternalFrame.icon", scaledIcon);
        }
    }

    /**
     * Loads an icon by file name, scaled down to a width of 16 pixels if it is wider.
     * @return ImageIcon
     */
    private final ImageIcon loadScaledIcon(String fileName){

        ImageIcon icon = null;

        ImageIcon extractedIcon = null;
        extractedIcon = loadImageIcon(fileName);
        if( null == extractedIcon ){
            return icon;
        }

        int intWidth = 16;
        int imageWidth = 0;
        imageWidth = extractedIcon.getIconWidth(); 
        // A height of -1 keeps the aspect ratio, so a 32x32 logo becomes 16x16. An icon 16 pixels
        // wide or narrower is used unscaled.
        if( imageWidth > intWidth    ) {
            Image modifiedImage = extractedIcon.getImage();
            modifiedImage = modifiedImage.getScaledInstance( intWidth, -1, Image.SCALE_DEFAULT);
            icon = new ImageIcon( modifiedImage );
        } else {
            icon=extractedIcon;
        }

        return icon;
    }

    /**
     * In every branch the default Locale ends up as Locale.GERMANY. A non-empty setting also
     * copies its two parts into user.language and user.region.
     */
    public void setDefaultLocale() {
        if (Log.isDebugEnabled()) {
            Log.info("running setDefaultLocale");
        }
        String strLanguage = null;

        String strLocale = LanguageSetting.getInstance().getLanguage();

        if (null != strLocale) {
            if (Log.isDebugEnabled()) {
                Log.info("running setDefaultLocale with " + strLocale);
            }
            if ( strLocale.length() > 0) {
                
                Locale defaultLocale = Locale.getDefault();
                defaultLocale = Locale.GERMANY;
                Locale.setDefault(defaultLocale);
                
                // A non-empty setting must contain an underscore, as in "de_DE", which gives "de"
                // and "DE". Otherwise segment 1 does not exist and an
                // ArrayIndexOutOfBoundsException escapes to the caller.
                String[] strSegments = strLocale.split("_");
                System.setProperty("user.language", strSegments[0]);
                System.setProperty("user.region", strSegments[1]);

                if (Log.isDebugEnabled()) {
                    Log.info("CurrentLocale : " + Locale.getDefault().toString() + " and ");
                    Log.info("user.language =" + System.getProperty("user.language"));
                    Log.info("user.region =" + System.getProperty("user.region"));
                }
            } else {
                Locale defaultLocale = Locale.getDefault();
                defaultLocale = Locale.GERMANY;
                Locale.setDefault(defaultLocale);
            }
        } else {
            Locale defaultLocale = Locale.getDefault();
            defaultLocale = Locale.GERMANY;
            Locale.setDefault(defaultLocale);
        }
    }

    protected void setOsType(int osType) {
        this.osType = osType;
    }

    protected int getOsType() {
        return osType;
    }

    /**
     * Sets all five flags and the osType code together, so the flags always match the code.
     */
    public void detectOs() {
        String os = System.getProperty("os.name");

        // The OS name is lowercased with spaces removed. For example, "Mac OS X" becomes "macosx"
        // and "Windows 10" becomes "windows10", which both match the checks below.
        os = os.toLowerCase().trim().replaceAll(" ", "");

        // The checks run in order and the first match wins. A name that matches none of them
        // clears all flags and sets -1.
        if (os.contains("windows")) {
            windows = true;
            linux = false;
            mac = false;
            solaris = false;
            unix = false;
            setOsType(0);
        } else if (os.contains("linux")) {
            windows = false;
            linux = true;
            mac = false;
            solaris = false;
            unix = true;
            setOsType(1);
        } else if (os.contains("sunos")) {
            windows = false;
            linux = false;
            mac = false;
            solaris = true;
            unix = true;
            setOsType(4);
        } else if (os.contains("macosx")) {
            windows = false;
            linux = false;
            mac = true;
            solaris = false;
            unix = true;
            setOsType(3);
        } else {
            windows = false;
            linux = false;
            mac = false;
            solaris = false;
            unix = false;
            setOsType(-1);
        }
    }

    /** File names are compared without case on Windows. */
    public boolean isCaseInsensitiveFileSystem() {
        return isWindows();
    }

    /** Installs the look and feel and the defaults of the current settings again. */
    public void init() {
        initLookAndFeel();
    }

    public boolean isWindows() {
        return windows;
    }

    public boolean isLinux() {
        return linux;
    }

    public boolean isMac() {
        return mac;
    }

    public boolean isSolaris() {
        return solaris;
    }

    /**
     * Checks the flags in the order Windows, Linux, Solaris, Mac. It falls back to "Windows" when
     * no flag is set.
     */
    public String getOsName() {
        String osName = windowsOsName;
        if (isWindows()) {
            osName = this.windowsOsName;
        } else if (isLinux()) {
            osName = this.linuxOsName;
        } else if (isSolaris()) {
            osName = this.solarisOsName;
        } else if (isMac()) {
            osName = this.macOsName;
        }

        return osName;
    }

    /**
     * Each of these three methods hands the font name from getCurrentFontName to FontProvider and
     * returns its key/value array unchanged.
     */
    public Object[] getLookAndFeelDefaults(){

        String fontName = getCurrentFontName();
        return FontProvider.getInstance().getLookAndFeelDefaults(fontName);
    }
    
    public Object[] getAlternateDefaults() {
        String fontName = getCurrentFontName();
        return FontProvider.getInstance().getAlternateDefaults(fontName);
    }

    public Object[] getCompactDefaults() {
        String fontName = getCurrentFontName();
        return FontProvider.getInstance().getCompactDefaults(fontName);
    }    


/*
 * for the Japanese locale, use the system's default label font for the current OS
 */
    public void applyAccessibilityFont() {

        // Only a ja_JP setting, compared without case, changes anything. The font name is taken
        // from Label.font of the look and feel installed at that point, so Label.font must be
        // defined.
        String currentLocale = LanguageSetting.getInstance().getLanguage();
        if ("ja_JP".equalsIgnoreCase(currentLocale)) {
            String defaultFontName = null;
            UIDefaults uiDefault = UIManager.getDefaults();
            Font currentFont = uiDefault.getFont("Label.font");
            defaultFontName =  currentFont.getFontName();
            Log.info("system's default font name \"" + defaultFontName + "\"");
            Log.info("default font in use ");
            // The new name goes into defaultFontName and into the slot for the current osType. For
            // osType -1, only defaultFontName changes, and that is what getCurrentFontName returns
            // in that case.
            SwingUiHelper.defaultFontName = defaultFontName;
            
            switch (getOsType()) {
                case 0:
                    SwingUiHelper.windowsFontName = SwingUiHelper.defaultFontName;
                    break;
                case 1:
                    SwingUiHelper.linuxFontName = SwingUiHelper.defaultFontName;
                    break;
                case 2:
                    SwingUiHelper.solarisFontName = SwingUiHelper.defaultFontName;
                    break;
                case 3:
                    SwingUiHelper.macFontName = SwingUiHelper.defaultFontName;
                    break;
                case 4:
                    SwingUiHelper.solarisFontName = SwingUiHelper.defaultFontName;
                    break;
            }
        }
    }    

/*
 * provide a default font name depends on OS
 */    
    public String getCurrentFontName() {
        // Maps osType to a font name: 0 to Windows, 1 to Linux, 2 and 4 to Solaris, 3 to Mac. Any
        // other value gives defaultFontName. For example, on Mac this is "Lucida Grande" unless
        // applyAccessibilityFont replaced it.
        String newFontName = defaultFontName;
        switch (getOsType()) {
            case 0:
                newFontName = windowsFontName;
                break;
            case 1:
                newFontName = linuxFontName;
                break;
            case 2:
                newFontName = solarisFontName;
                break;
            case 3:
                newFontName = macFontName;
                break;
            case 4:
                newFontName = solarisFontName;
                break;
            default:
                newFontName = defaultFontName;
        }
        return newFontName;
    }

    /**
     * A plain font of fixed point size (10 here, 12 in createLargeFont), with no scale factor
     * applied.
     */
    public Font createDefaultFont(){
        return new Font(getCurrentFontName(), Font.PLAIN, 10);
    }
    
    public Font createLargeFont(){
        return new Font(getCurrentFontName(), Font.PLAIN, 12);
    }

    
    
    public void logXmlData(String xml, String baseName) {
        // Builds the name from baseName. For example, "sign" gives "jXmlData_sign.xml", which is
        // passed to Log.info together with the XML text.
        String xmlFileName = "jXmlData" + "_" + baseName + ".xml";
        Log.info(xmlFileName, xml);
    }


    
    /**
     * Returns the user.home based directory, not workingAppDataDir.
     */
    public String getAppDataDir(){
        return homeAppDataDir;
    }
    
    public void showInfoDialog(String infoText) {
        // Type 1 selects the info icon. The null title and parent give the translated default
        // title and a temporary owner frame.
        int infoType = 1;
        showMessage(infoText, infoType, null /*title*/, null, false);
    }

    
    /**
     * msgType selects the icon: 0 OK, 1 info, 2 warning, 3 not OK. Any other value is forced to 2.
     * A blank or unregistered parentId gives a temporary owner frame with the logo icon. That
     * frame is disposed only here, after the dialog closes, so a registered parent window is never
     * disposed.
     */
    private void showMessage(String msgText, int msgType, String msgTitle, String parentId, boolean isOneFourth) {
        boolean useParent = true;
        Window msgFrame = null;

        // Loaded once and used both as the temporary frame's icon and by DialogIconListener.
        Image image = loadImage("OLLogo_32x32.png");

        if (null != parentId && parentId.trim().length() > 0) {
            Log.info("Parent ID = " + parentId);
            msgFrame = WindowRegistry.getInstance().getWindow(parentId);
        }
        if (null == msgFrame) {
            msgFrame = new JFrame();
            ((JFrame) msgFrame).setIconImage(image);
            useParent = false;
        }

        // A type outside 0 to 3 becomes 2, the warning icon, before the switch, so the default
        // branch below is not reached.
        if ( msgType < 0 || msgType > 3) {
            msgType = 2;
        }

        

        if (null == msgTitle) {
            msgTitle = translator.getText("ID_TXT_CITIZEN_CLIENT");
        }
     
        ImageIcon iconOk = null;
        // All four icons are loaded on every call. Any of them may be null, and then the dialog
        // shows no icon while calculateDialogSize assumes a 40-pixel icon.
        iconOk = loadImageIcon("OK_32x32.png");
        
        ImageIcon iconNO = loadImageIcon("NichtOK_32x32.png");
        
        ImageIcon iconI = loadImageIcon("Info_32x32.png");
        
        ImageIcon iconQuestion = loadImageIcon("Warnung_32x32.png");
        
        ImageIcon icon = iconQuestion;
        switch( msgType ) {
            case 0:
                icon = iconOk;
                break;
            case 1:
                icon = iconI;
                break;
            case 2:
                icon= iconQuestion;
                break;
            case 3:
                icon = iconNO;
                break;
            default:
                icon = iconQuestion;
        }     
        

        MessageDialog msgPane = new MessageDialog();

        msgPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);

        msgPane.setMessage(msgText);
        msgPane.setIcon(icon);
        msgPane.setAutoFocus(isOneFourth);

        // The dialog is created from the pane before sizing. The minimum size keeps the dialog
        // from shrinking below the computed fit, while setResizable still lets it grow.
        JDialog dialog = msgPane.createDialog(msgFrame, msgTitle);

        Font font = msgPane.getFont();
        
        Dimension dim = calculateDialogSize(msgText, msgTitle, msgPane);
        
        dialog.setMinimumSize(dim);

        dialog.setResizable(true);
        // With DO_NOTHING_ON_CLOSE, the window's close control neither hides nor disposes the
        // dialog by itself.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addFocusListener(new DialogFocusKeeper(this));
        dialog.addWindowListener(new DialogIconListener(this, image));

        // Because the dialog is modal, setVisible blocks until it is hidden, so the pane's value
        // is read only after the user has answered.
        dialog.setModal(true);
        dialog.setFocusable(true);
        dialog.setAlwaysOnTop(true);


        dialog.setVisible(true);

        Object selectedValue = msgPane.getValue();

        if (null != selectedValue) {
            Log.info("selected value = " + selectedValue.toString());
        }
        try {
            dialog.dispose();
            if (!useParent) {
                msgFrame.dispose();
            }
        } catch (Exception ex) {
            Log.error(ex.toString(), ex);
        }
    }

    /**
     * Shows a dialog with a message, a message type and a title on a registered parent window.
     *
     * @param msg The message to be displayed.
     * @param intMessageType The message type, selecting the dialog's icon.
     * @param windowTitle the message's title.
     * @param strPanelName The name under which the parent window is registered.
     */
    public void showMessageWithParent(String msg, int intMessageType, String windowTitle, String strPanelName) {
        boolean fourth = false;
        showMessage(msg, intMessageType, windowTitle, strPanelName, fourth);
    }

    /**
     * Returns a minimum size that fits the title, each text line, the icon and the option buttons.
     * For example, take font size 12, text "One\nTwo" with 60-pixel lines, a 100-pixel title, a
     * 32-pixel icon and no options. The title gives 170, the start width is max(220, 170) = 220,
     * the lines give 90, which changes nothing, adding 60 gives 280, the height is 12*2*2 = 48,
     * and with 60 for buttons the result is 280x108.
     */
    protected Dimension calculateDialogSize(
            String txt,
            String strDialogTitle,
            JOptionPane pane) {
        Log.info("processing ...");
        
        
        // The 40x40 fallback is used when the pane has no icon.
        int iconHeight=40;
        int iconWidth=40;
        Icon icon = pane.getIcon();
        
        if( null != icon ) {
            iconHeight = icon.getIconHeight();
            iconWidth = icon.getIconWidth();
        }  
        
        int intHeight = 40; // height of an icon or text area
        int intWidth = 40;

        int intBoxHeight = 120;
        int intBoxWidth = 280;
        
        // 220 pixels is the narrowest the text area can be, 60 less than the 280-pixel base box.
        int intTextWidth = intBoxWidth - 60;
        
        int intLinesCount = 1;
        int intBoxWidthFactor = 30;
        int count = 1;


        String strDelimiter = null;

        OptionPaneUI ui = pane.getUI();
        // These three UI fonts are only logged. All measuring uses the accessibility font built
        // below.
        Font font = (Font) DefaultLookup.get(pane, ui, "OptionPane.messageFont");
        if (font != null) {
            Log.info("default message font in UI " + font.getName() + " font-size=" + font.getSize());
        }
        font = (Font) DefaultLookup.get(pane, ui, "OptionPane.buttonFont");
        if (font != null) {
            Log.info("default button font in UI " + font.getName() + " font-size=" + font.getSize());
        }
        font = (Font) DefaultLookup.get(pane, ui, "InternalFrame.titleFont");
        if (font != null) {
            Log.info("default title font in UI " + font.getName() + " font-size=" + font.getSize());
        }   
        
        Font accFont = FontProvider.getInstance().getAccessibilityFont();
        Log.info("an accessibility currently default font size= " + accFont.getSize());
        
        
        // Uses the accessibility font's name at FontProvider's current size. The same font serves
        // for both the body and the title metrics.
        int fontSize = FontProvider.getInstance().getFontSize();
        Font newFont = new Font(accFont.getFontName(), Font.PLAIN, fontSize);
       

        font = newFont;
        FontMetrics metrics = pane.getFontMetrics(font);
        int intFontSize = font.getSize();
        Log.info("to calculate - font size = " + font.getSize());
        Log.info("an accessibility default font name - " + font.getFontName());
        Log.info("used accessibility defined font property");
        FontMetrics metricsTitle = pane.getFontMetrics(font);
        Log.info("option pane - title's font size = " + font.getSize());
        Log.info("title's font name - " + font.getFontName());

        // The title width is widened by 1.4 and then 30 is added. For example, a title measuring
        // 100 pixels gives 170.
        int intTptLen = (int) ((double) SwingUtilities.computeStringWidth(metricsTitle, strDialogTitle) * 1.4);
        intTptLen += intBoxWidthFactor;
        
        
        Log.info("title's length = " + intTptLen);
        int intFontHeight = intFontSize;

        int intDimDefaultText = intTextWidth; 
        // The text width starts at the larger of 220 and the widened title.
        if( intTptLen > intDimDefaultText ) intDimDefaultText = intTptLen;

        // "<br>" is checked first, so a text containing both splits only on "<br>". Both
        // delimiters contain no regex metacharacters, so split treats them literally.
        if (txt.contains("<br>")) {
            Log.info("delimiter is <br> ");
            strDelimiter = "<br>";
        } else if (txt.contains("\n")) {
            Log.info("delimiter is newline ");
            strDelimiter = "\n";
        }

        String strToCompute = null;
        if (null != strDelimiter) {
            String[] strSplit = txt.split(strDelimiter);

            // Empty segments are skipped and not counted, so "a\n\nb" counts as two lines. A text
            // made only of delimiters counts 0 lines, and its height is later raised to the icon
            // height.
            count = 0;
            for (int i = 0, n = strSplit.length; i < n; i++) {
                strToCompute = strSplit[i];
                if (strToCompute.length() > 0) {
                    count++;
                    Log.info(i + ". computed string >" + strToCompute + "<");
                    int intLen = SwingUtilities.computeStringWidth(metrics, strToCompute);
                    
                    int displayedLen = intLen + intBoxWidthFactor;
                    
                        
                    if (Log.isDebugEnabled())
                        Log.info(i + ". computed string length = " + intLen);
                    
                    if (displayedLen > intDimDefaultText) {
                        intDimDefaultText = displayedLen;
                    }
                    if (Log.isDebugEnabled()) {
                        Log.info("displayed length = " + displayedLen);
                        Log.info(i + ".  intDimDefaultText-length= " + intDimDefaultText);
                    }
                }
            }

        } else {
            // just one area
            Log.info("without delimiter ...");
            count = 1;

            int intLen = SwingUtilities.computeStringWidth(metrics, txt);
            int displayedLen = intLen + intBoxWidthFactor;
                        
            if (Log.isDebugEnabled()) {
                Log.info("#computed message length = " + intLen);
            }

            // The width is set to the measured text plus 30 whether or not the title was wider.
            // The title minimum is applied again after the margins.
            intDimDefaultText = displayedLen;
            if (displayedLen > intDimDefaultText) {
                intDimDefaultText = displayedLen;
            }
        }
     
        intLinesCount = count;

        
        Log.info(" number of lines with text in dialog = " + count);
        // Each line is allotted twice the font size. For example, size 12 with 3 lines gives 72,
        // which replaces the 40-pixel floor.
        int intTxtHeight = intFontHeight * 2 * intLinesCount;
        Log.info(" calculated box height = " + intTxtHeight);
        if (intTxtHeight > intHeight) {
            intHeight = intTxtHeight;
        }

        if (Log.isDebugEnabled()) {
            Log.info("Count = " + count + " calculated box height = " + intTxtHeight);
            Log.info(" used text height = " + intHeight);
        }

        // Adds a 60-pixel margin, then keeps the width at 280 or more.
        intDimDefaultText += 2*intBoxWidthFactor;
        if (intDimDefaultText > intBoxWidth) {
            intBoxWidth = intDimDefaultText;
        }

        
        // Keeps the box at least as wide as the widened title plus 30. A 100-pixel title therefore
        // needs 200.
        if( intBoxWidth < intTptLen + intBoxWidthFactor ) {
            intBoxWidth = intTptLen + intBoxWidthFactor;
        }
        
        // The text area is never shorter than the icon.
        if( intHeight < iconHeight ) {
            intHeight = iconHeight;
        }

        intBoxHeight = intHeight;

        if (Log.isDebugEnabled()) {
            Log.info(" box length = " + intBoxWidth);
            Log.info(" box height = " + intBoxHeight);
        }

        // The button area is 60 pixels high unless JButton options are found. The widths of
        // JButton options are summed, and 30 is added for every option, buttons or not. The height
        // comes from the last JButton plus 30. For example, two 100x22 buttons need a width of 260
        // and a button area of 52.
        int intButtonAreaHeight = 60;
        Object[] options = pane.getOptions();

        int intOptionsLength = 0;
        int intOptionsHeight = 0;
        int resultBoxHeight = 0;
        int intWidthSum = 0,
                intHeightSum = 0;

        if (null != options) {
            Log.info("check buttons length ..." );
            int optionsCount = options.length;
            if (optionsCount > 0) {
                for (int i = 0; i < options.length; i++) {
                    Object opt = options[i];
                    if (opt instanceof JButton) {
                        Dimension btnDim = ((JButton) opt).getPreferredSize();
                        intOptionsLength = btnDim.width;
                        intOptionsHeight = btnDim.height;
                        Log.info(i + ". button width = " + intOptionsLength);
                        intWidthSum += intOptionsLength;
                        intHeightSum = intOptionsHeight;
                        Log.info(" button height = " + intOptionsHeight);
                    }
                }
                intWidthSum += optionsCount * intBoxWidthFactor;
                Log.info(" buttons length = " + intWidthSum);
                if (intBoxWidth < intWidthSum) {
                    Log.info(" use buttons length = " + intWidthSum);
                    intBoxWidth = intWidthSum;
                }

                if (intHeightSum > 0) {
                    Log.info("add button height to Y .. " );
                    intButtonAreaHeight = intHeightSum + intBoxWidthFactor;
                }
            }
        }
        Log.info("add an area button-height to Y -> " + intButtonAreaHeight);
        resultBoxHeight = intBoxHeight + intButtonAreaHeight;

        if (Log.isDebugEnabled()) {
            Log.info("result box length = " + intBoxWidth);
            Log.info("result box height = " + resultBoxHeight);
        }
        return new Dimension(intBoxWidth, resultBoxHeight);
    }
    
    
    public void showMessageWithTitle(String msg, int intMessageType, String windowTitle) {
        // Passing no parent id gives a temporary owner frame, and passing false keeps auto-focus
        // off.
        boolean fourth = false;
        showMessage(msg, intMessageType, windowTitle, null, fourth);
    }

    /**
     * Shows a message without a parent window; the type selects the icon (see showMessage with
     * five arguments).
     */
    public void showMessage(String msg, int intMessageType, String windowTitle) {
        showMessageWithTitle(msg, intMessageType, windowTitle);
    }

    /**
     * Returns the index of the first selectionValues entry whose string equals the pane's value,
     * ignoring case. The result stays JOptionPane.NO_OPTION when the value is null or no entry
     * matches. selectionValues must be non-null once a value is chosen.
     */
    public int showOptionDialog(String txtPattern, String dialogTitle, String strPanelName, Object[] selectionValues) {
        
        boolean useParent = true;
        Window messDlg = null;
        if (null != strPanelName && strPanelName.trim().length() > 0) {
            messDlg = WindowRegistry.getInstance().getWindow(strPanelName);
        }
        if (null == messDlg) {
            messDlg = new JFrame();

            Image image = loadImage("OLLogo_32x32.png");
            
            ((JFrame) messDlg).setIconImage(image);
            useParent = false;
        }

        int option = JOptionPane.NO_OPTION;

        if (null == dialogTitle) {
            dialogTitle = translator.getText("ID_TXT_CITIZEN_CLIENT");
        }
        
        MessageDialog msgPane = new MessageDialog();

        msgPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        msgPane.setOptionType(JOptionPane.YES_NO_OPTION);

        msgPane.setOptions( selectionValues );
        

        msgPane.setMessage(txtPattern);
        msgPane.setAutoFocus(false);

        ImageIcon icon = null;
       
        
        icon = loadImageIcon("Hilfe_32x32.png");
        
        
        msgPane.setIcon(icon);

        JDialog dialog = msgPane.createDialog(messDlg, dialogTitle);

        // On Mac, no minimum size is set and the dialog keeps the size createDialog gave it.
        if (!isMac()) {
            Font font = msgPane.getFont();
            Dimension dim = calculateDialogSize(txtPattern, dialogTitle, msgPane);
            dialog.setMinimumSize(dim);
            dialog.setResizable(true);
        }
        
        dialog.addFocusListener(new DialogFocusGainListener(this));

        dialog.setModal(true);
        dialog.setFocusable(true);
        dialog.setAlwaysOnTop(true);


        dialog.setVisible(true);

        Object selectedValue = msgPane.getValue();

        if (null != selectedValue) {
            if (Log.isDebugEnabled()) {
                Log.info("confirm dialog: selected value =" + selectedValue + " " + selectedValue.getClass());
            }

            for( int i=0 ; i < selectionValues.length; i++){
                if( selectedValue.toString().equalsIgnoreCase( selectionValues[i].toString() ) ){
                    option = i;
                    break;
                }
            }
        }

        if (Log.isDebugEnabled()) {
            Log.info("confirm: to return =" + option);
        }
        dialog.dispose();
        if (!useParent) {
            messDlg.dispose();
        }

        return option;

    }

    /**
     * With no options set, the pane shows YES_NO_OPTION buttons, and its value is parsed as an
     * integer and returned. A null value keeps NO_OPTION. A value that does not parse is logged
     * and also keeps NO_OPTION. isOneFourth is passed to setAutoFocus.
     */
    public int showConfirmDialog(String txtPattern, String dialogTitle, String strPanelName, boolean isOneFourth) {

        boolean useParent = true;
        Window messDlg = null;
        if (null != strPanelName && strPanelName.trim().length() > 0) {
            messDlg = WindowRegistry.getInstance().getWindow(strPanelName);
        }
        if (null == messDlg) {
            messDlg = new JFrame();

            Image image = loadImage("OLLogo_32x32.png");
            
            ((JFrame) messDlg).setIconImage(image);
            useParent = false;
        }

        int option = JOptionPane.NO_OPTION;

        if (null == dialogTitle) {
            dialogTitle = translator.getText("ID_TXT_CITIZEN_CLIENT");
        }
        
        MessageDialog msgPane = new MessageDialog();

        msgPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        msgPane.setOptionType(JOptionPane.YES_NO_OPTION);

        msgPane.setMessage(txtPattern);
        msgPane.setAutoFocus(isOneFourth);

        ImageIcon icon = null;
       
        
        icon = loadImageIcon("Hilfe_32x32.png");
        
        
        msgPane.setIcon(icon);

        JDialog dialog = msgPane.createDialog(messDlg, dialogTitle);

        if (!isMac()) {
            Font font = msgPane.getFont();
            Dimension dim = calculateDialogSize(txtPattern, dialogTitle, msgPane);
            dialog.setMinimumSize(dim);
            dialog.setResizable(true);
        }
        
        dialog.addFocusListener(new DialogFocusListener2(this));

        dialog.setModal(true);
        dialog.setFocusable(true);
        dialog.setAlwaysOnTop(true);


        dialog.setVisible(true);

        Object selectedValue = msgPane.getValue();

        if (null != selectedValue) {
            if (Log.isDebugEnabled()) {
                Log.info("confirm dialog: selected value =" + selectedValue + " " + selectedValue.getClass());
            }
            try {
                Integer _option = Integer.parseInt(selectedValue.toString());
                if (null != _option) {
                    option = _option.intValue();
                }
            } catch (NumberFormatException nfe) {
                Log.error(nfe.toString(), nfe);
            }
        }

        if (Log.isDebugEnabled()) {
            Log.info("confirm: to return =" + option);
        }
        dialog.dispose();
        if (!useParent) {
            messDlg.dispose();
        }

        return option;
    }

    /**
     * Confirms with auto-focus off. A null or blank panel name gives the temporary owner frame.
     */
    public int showConfirmDialogWithParent(String mess, String title, String strPanelName) {

        boolean oneFourth = false;
        return showConfirmDialog(mess, title, strPanelName, oneFourth);
    }

    public int showConfirmWithoutParent(String txtPattern, String dialogTitle) {

        return showConfirmDialogWithParent(txtPattern, dialogTitle, null);
    }

    public int showOkCancelDialog(String txtPattern, String dialogTitle) {

        // This method always uses its own temporary frame and disposes it after the dialog closes.
        JFrame messDlg = new JFrame();

        Image image = loadImage("OLLogo_32x32.png");
        
        messDlg.setIconImage(image);

        int intMessageLength = 350;

        // txtPattern must not be null, because its length is read here before anything else.
        Log.info("message length = " + txtPattern.length());

        // A fixed 350x120 size set with setSize, not calculateDialogSize, so the dialog starts at
        // that size.
        Dimension dim = new Dimension(intMessageLength, 120);

        int option = JOptionPane.NO_OPTION;

        if (null == dialogTitle) {
            dialogTitle = translator.getText("ID_TXT_CITIZEN_CLIENT");
        }

         
        ImageIcon icon = null;      
        icon = loadImageIcon("Hilfe_32x32.png");
        
        MessageDialog pane = new MessageDialog();

        pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        // Three buttons are shown. The pane's value is parsed into the returned int as in
        // showConfirmDialog, with NO_OPTION kept for a null or non-numeric value.
        pane.setOptionType(JOptionPane.YES_NO_CANCEL_OPTION);

        pane.setMessage(txtPattern);

        pane.setIcon(icon);

        JDialog dialog = pane.createDialog(messDlg, dialogTitle);

        dialog.setSize(dim);
        dialog.setResizable(true);

        dialog.addFocusListener(new DialogFocusListener(this));

        dialog.setModal(true);
        dialog.setFocusable(true);
        dialog.setAlwaysOnTop(true);

        dialog.setVisible(true);

        Object selectedValue = pane.getValue();

        if (null != selectedValue) {
            if (Log.isDebugEnabled()) {
                Log.info("confirm dialog: selected value =" + selectedValue + " " + selectedValue.getClass());
            }
            try {
                Integer _option = Integer.parseInt(selectedValue.toString());
                if (null != _option) {
                    option = _option.intValue();
                }
            } catch (NumberFormatException nfe) {
                Log.error(nfe.toString(), nfe);
            }
        }

        if (Log.isDebugEnabled()) {
            Log.info("confirm: to return =" + option);
        }
        dialog.dispose();
        messDlg.dispose();

        return option;

    }

    /**
     * Shows a dialog with the options given as a String array.
     * <p>
     * Unless running on Mac OS X, the minimum size of the dialog is
     * calculated from the pane if the message is a String; otherwise
     * a fixed size is used.
     * @see #showOptionDialog
     */
    public int showChoiceDialog(
            String[] options,
            String title,
            JFrame parent,
            Object message
         ) {
        // options must hold at least one entry, because options[0] is read, and none of the
        // entries may be null. The given parent is never disposed here.
        Log.info("processing ...");

        // This 400x150 size is used off Mac when the message is not a String.
        Dimension dim = new Dimension(400, 150);
        
        ImageIcon icon = loadImageIcon("Hilfe_32x32.png");

        JOptionPane pane = new MessageDialog();
        pane.setIcon(icon);
        pane.setMessage(message);
        pane.setOptions(options);
        pane.setInitialValue(options[0]);
        pane.selectInitialValue();
        
        ((MessageDialog)pane).setAutoFocus(false);

        JDialog dialog = pane.createDialog(parent, title);

        if (!isMac()) {
            if (message instanceof String) {
                Font font = pane.getFont();
                
                dim = calculateDialogSize((String) message, title, pane);
                
                dialog.setSize(dim);
                dialog.setMinimumSize(dim);
            } else {
                dialog.setSize(dim);
                dialog.setMinimumSize(dim);
            }
        }

        // DO_NOTHING_ON_CLOSE leaves the window's close control to DialogCloseListener.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new DialogCloseListener(this));
        dialog.setResizable(true);
        dialog.setModal(true);
        dialog.setFocusable(true);
        dialog.setAlwaysOnTop(true);

        dialog.setVisible(true);

        Object selectedValue = pane.getValue();
        int option = -1;

        String str;
        // There is no break, so when several options equal the value, the last matching index
        // wins. The result stays -1 when nothing matches.
        for (int i = 0; i < options.length; i++) {
            str = options[i];
            if (str.equals(selectedValue)) {
                option = i;
            }
        }

        Log.info("return option=" + option);

        dialog.dispose();

        return option;
    }

    /**
     * A null or empty name gives false. The result is true as soon as any of the nine listed
     * characters appears. For example, "a:b.txt" stops at ':' and gives true, while "report.pdf"
     * gives false.
     */
    public boolean containsInvalidFileChars( String filename ) {
        if( null == filename ) {
            return false;
        }
        
        boolean invalidCharFound = false;
        
        StringBuffer sb = new StringBuffer(filename);
        
        char[] invalidChars = {
            '\\',
            '/',
            '*',
            '?',
            '<',
            '>',
            '|',
            ':',
            '\"',    
          
        };
        
        
        for( int i=0; i < sb.length(); i++ ) {
            char c = sb.charAt(i);
            for( int j=0; j < invalidChars.length; j++ ) {
                if( c == invalidChars[j] ) {
                    invalidCharFound = true;
                    break;
                }
            }
            if( invalidCharFound == true ) break;
        }
        
        
        if( invalidCharFound == true )
            return true;
        
        return false;
    }

}
