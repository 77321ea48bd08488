package com.fenvibex.res;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.accessibility.UiTheme;

/**
 * The user interface resources of the 002 part: icons, setting directories, buttons, message
 * dialogs and the accessibility switches. The widgets and dialogs are {@link SwingUiHelper}'s;
 * the fonts and colours follow {@link UiTheme} (contrast and scaling factor).
 */
public class UiSettings extends SwingUiHelper {

    private static UiSettings instance = null;

    /** Class path folder of the icons and language texts. */
    public static final String RESOURCE_NAME = "/com/fenvibex/res/";

    /** The user's settings folder; it ends with the separator. */
    public static final String settingsDirectory = System.getProperty("user.home") + File.separator
            + ".fenvibex" + File.separator;

    public static final String settingsDir = settingsDirectory;

    /** Config files (cfg) are read from here. */
    public static final String configDirectory = settingsDirectory;

    /** Used instead of the above when the platform flag selects the high contrast settings. */
    public static final String highContrastDirectory = settingsDirectory + "contrast" + File.separator;

    public static final String alternateConfigDirectory = highContrastDirectory;

    public static final String accessibleSettingsDir = highContrastDirectory;

    /** Default name of the certificate store archive. */
    public static final String DEFAULT_FILE_NAME = certMgrStoreArchive;

    /** Start parameter key to the name of the public method that takes its value. */
    public static final String[][] parameterNames = fieldMethodMappings;

    public static final String[][] parameterTable = fieldMethodMappings;

    /** Sections of the signature profile file that are read. */
    public static final String[] knownSections = dialogParameterNames;

    public UiSettings() {
        super();
    }

    public static synchronized UiSettings getInstance() {
        if (null == instance) {
            instance = new UiSettings();
        }
        return instance;
    }

    public static ImageIcon loadIcon(String fileName) {
        return loadImageIcon(fileName);
    }

    public static ImageIcon getIcon(String fileName) {
        return loadImageIcon(fileName);
    }

    public static Border createPanelBorder() {
        return createDarkGrayBorder();
    }

    /** Installs the look and feel and the defaults of the current settings again. */
    public void initialize() {
        initLookAndFeel();
    }

    public void load() {
        initLookAndFeel();
    }

    public void refresh() {
        initLookAndFeel();
    }

    public void refreshSettings() {
        initLookAndFeel();
    }

    public void applyDefaults() {
        initLookAndFeel();
    }

    public LanguageManager getLanguageManager() {
        return getTranslator();
    }

    public String getSettingsDirectory() {
        return settingsDirectory;
    }

    public void addMessage(String message, int type, String title) {
        showMessageWithTitle(message, type, title);
    }

    /** Yes/no question without a parent window; returns the JOptionPane answer. */
    public int showConfirm(String message, String title) {
        return showConfirmWithoutParent(message, title);
    }

    public int showDialog(String message, String title) {
        return showConfirmWithoutParent(message, title);
    }

    /** Writes data received from the native part to the debug log under the given name. */
    public void saveResponse(String data, String name) {
        logXmlData(data, name);
    }

    public void logXml(String data, String name) {
        logXmlData(data, name);
    }

    public JButton createButton(String text, String actionCommand, Dimension size) {
        return createButtonWithDimension(text, actionCommand, size);
    }

    public Dimension getButtonSize() {
        return getDefaultButtonDimension();
    }

    public Color getBackground() {
        return getBackgroundColor();
    }

    public String getFontFamily() {
        return getCurrentFontName();
    }

    public Font getFont() {
        return UiTheme.getInstance().getPlainFont();
    }

    public Font getLabelFont() {
        return UiTheme.getInstance().getPlainFont();
    }

    public Font getTableFont() {
        return UiTheme.getInstance().getPlainFont();
    }

    public Font getMenuFont() {
        return UiTheme.getInstance().getPlainFont();
    }

    public Object[] smallDefaults() {
        return UiTheme.getInstance().createSmallDefaults(getCurrentFontName());
    }

    public Object[] mediumDefaults() {
        return UiTheme.getInstance().createMediumDefaults(getCurrentFontName());
    }

    public Object[] largeDefaults() {
        return UiTheme.getInstance().createLargeDefaults(getCurrentFontName());
    }

    /** High contrast is switched on in the accessibility settings. */
    public boolean isContrastEnabled() {
        return AccessibilitySettings.getInstance().isContrastOn();
    }

    /** A scaling factor other than 0 needs the look-and-feel defaults installed again. */
    public boolean isLookAndFeelEnabled() {
        return AccessibilitySettings.getInstance().getScalingFactor() != 0;
    }

    /** The smallest scaling factor (0). */
    public boolean isCompact() {
        return AccessibilitySettings.getInstance().getScalingFactor() == 0;
    }

    public boolean isCompactMode() {
        return isCompact();
    }

    /** The custom (high contrast) UI delegates are used while contrast is on. */
    public boolean isCustomUi() {
        return isContrastEnabled();
    }

    public boolean isCustomTreeUi() {
        return isContrastEnabled();
    }

    public boolean isTreeUiEnabled() {
        return isContrastEnabled();
    }

    public boolean isTabUiEnabled() {
        return isContrastEnabled();
    }

    public boolean isDrawingEnabled() {
        return isContrastEnabled();
    }

    public boolean isFocusFront() {
        return false;
    }

    public boolean shouldTrackFocus() {
        return false;
    }

    public boolean isUpperCaseCheckDisabled() {
        return false;
    }

    // admin client: the panels name the window the message belongs to

    /** Shows the message as showMessage(String, int, String) does; the owner window is the panel's frame. */
    public void showMessage(java.awt.Component owner, String msg, int intMessageType, String windowTitle) {
        showMessage(msg, intMessageType, windowTitle);
    }

    // ---- certs (cert/form): the tree style that the certification path view hands its tree UI ----

    /** The colour of the tree lines: the border colour of the current scheme. */
    public Color getStyle() {
        return getBorderColor();
    }

    // ---- the certificate manager's tool bar ----

    /** A screen smaller than 1024x768, the certificate manager's default frame size. */
    public boolean isSmallScreen() {
        java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        return screen.width < 1024 || screen.height < 768;
    }
}
