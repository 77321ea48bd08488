/*
 * Holds the constants the message dialogs share: parameter key names and type values that
 * MainDialog matches, icon file names, and the tables that fix a dialog type for some message IDs
 * and map icon keys to files. It also tests message IDs against a card list, loads icons, and sets
 * up the look and feel and background.
 */
package com.fenvibex.display.dialog;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import com.fenvibex.logging.Log;
import com.fenvibex.res.ImageLoader;
import com.fenvibex.res.SwingUiHelper;

public class DialogStyle {

	// utility to get OS - dependent informations
	SwingUiHelper uiHelper = null;

	// general
	private Color background = null;
	/**
	 * Never reassigned in this class, so isWindows() always returns true.
	 */
	private boolean windows = true;
	private boolean enabled = true;
	private boolean visible = true;
	private String defaultFont = "Lucida Sans";	
	
	private String alternateFont = "Lucida Sans";

	// card related dialogs
	protected String[] cardMessageIds = new String[] {
			"ID_TXT_CARD_IN_USE",
			"ID_TXT_CARD_NOT_ACCESSIBLE",
			"ID_TXT_CARDREADER_CAN_NOT_USED",
			"ID_TXT_CARDREADER_CHECK_LATER",
			"ID_TXT_CARDREADER_FALSIFICATION_MESSAGE",
			"ID_TXT_CARDREADER_IN_USE_ERROR",
			"ID_TXT_CARDREADER_NON_CERTIFIED",
			"ID_TXT_CARDREADER_NONCERTIFIED_CAN_NOT_USED",
			"ID_TXT_CARDREADER_OLD_PRODUCT",
			"ID_TXT_CARDREADER_UNKNOW_COMPANY_PRODUCT",
			"ID_TXT_QES_IMPOSSIBLE", "ID_TXT_NON_CERTIFIED_CARD_READER" };

	// key strings for input parameters
	public static String FAILED_MARKER = "<FAILED/>";
	/**
	 * MainDialog.loadParameters matches these keys case-insensitively against the input map.
	 */
	public static String SESSION_KEY = "session";
	public static String MESSAGE_KEY = "msg";
	public static String TYPE_KEY = "type";
	public static String ADDON_KEY = "addon";
	public static String EXTRA_KEY = "extra";
	public static String ICON_KEY = "icon";
	public static String TITLE_KEY = "title";
	/**
	 * Its value is used only when the message ID has no row in PROMPTED_TYPES.
	 */
	public static String PROMPTED_TYPE_KEY = "prompted_dialog_type";
	public static String CONFIRM_KEY = "confirm";
	public static String CONFIRM_TIMER_KEY = "confirm_timer";
	public static String CONFIRM_SAVEAS_KEY = "confirm_saveas";
	public static String FLEXIBLE_KEY = "flexible";
  public static String ALERT_KEY = "alert";
	public static String BUTTON0_KEY = "button0";
	public static String BUTTON1_KEY = "button1";
	public static String BUTTON2_KEY = "button2";
	public static String BUTTON3_KEY = "button3";

	/**
	 * Icon type values; getIcon falls back to the error icon for any other value.
	 */
	public static String INFO_TYPE = "info";
	public static String ERROR_TYPE = "error";
	public static String WARNING_TYPE = "warning";
	public static String OK_TYPE = "ok";

	protected static int DEFAULT_LIMIT = 30;

	// message IDs with a fixed dialog type
	protected static String[][] PROMPTED_TYPES = {
		{ "ID_TXT_EPA_E_PASS_NOT_FOUND", DialogStyle.CONFIRM_TIMER_KEY },
		{ "ID_TXT_FILE_WRITE_PROTECTED", DialogStyle.CONFIRM_KEY },
		{ "ID_TXT_CERT_QUERY_DELETE", DialogStyle.CONFIRM_KEY },
		{ "ID_TXT_FILE_OVERWRITE", DialogStyle.CONFIRM_SAVEAS_KEY }

	};

	public static String OL_LOGO_ICON = "OLLogo_32x32.png";
	public static String NOT_OK_ICON = "NichtOK_32x32.png";
	public static String WARNING_ICON = "Warnung_32x32.png";
	public static String INFO_ICON = "Info_32x32.png";
	public static String OK_ICON = "OK_32x32.png";

	/**
	 * Same text as NPA_LOGO_KEY, so setting the icon key to NPA_LOGO makes the ICON_TABLE lookup
	 * return OLLogo_32x32.png.
	 */
	public static String NPA_LOGO = "nPA_Logo";
	public static String NPA_LOGO_KEY = "nPA_Logo";

	// icon key to icon file
  protected static String[][] ICON_TABLE = { { DialogStyle.NPA_LOGO_KEY, DialogStyle.OL_LOGO_ICON}};

	public DialogStyle() {
		uiHelper = SwingUiHelper.getInstance();
		uiHelper.detectOs();
	}

	/**
	 * Returns true only for a case-insensitive exact match in cardMessageIds; null returns false.
	 */
	protected boolean isCardMessage(String messageId) {
		if (null == messageId) {
			return false;
		}

		boolean isCommonCardRelated = false;

		for (int i = 0; i < cardMessageIds.length; i++) {
			if (cardMessageIds[i].equalsIgnoreCase(messageId)) {
				isCommonCardRelated = true;
				break;
			}
		}

		return isCommonCardRelated;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * Returns null and logs the file name when loading or wrapping the image throws
	 * NullPointerException.
	 */
	public static ImageIcon loadIcon(String fileName) {
		ImageIcon icon = null;

		try {
			Image image = ImageLoader.loadImage(fileName);			
			icon = new ImageIcon(image);
		} catch (NullPointerException e) {
			Log.error(fileName + " was not found. " + e.toString());
		}

		return icon;
	}

	/**
	 * The look and feel is set before the probe JPanel is created, so the panel's background is
	 * that look and feel's default.
	 */
	public void initialize() {
		uiHelper.detectOs();
		uiHelper.initLookAndFeel();

		JPanel panel = new JPanel();
		Color defaultBackground = panel.getBackground();

		// Copying through getRGB stores a plain Color with the same RGB value rather than the
		// object the panel returned.
		Color background = new Color(defaultBackground.getRGB());
		DialogStyle.this.setBackground(background);
	}

	public boolean isWindows() {
		return windows;
	}

}
