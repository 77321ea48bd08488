package com.fenvibex.pindialog;

import java.awt.Image;
import java.util.Map;

import javax.swing.JFrame;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * <p>
 * Description: Dialog window frame for handling PIN insert
 * </p>
 * 
 */
public class PinFrame extends JFrame {
	private JFrame frame = null;
	private LanguageManager messages = LanguageManager.getInstance();
	private SwingUiHelper resources = null;
	private PinDialog pinPanel = null;
	private String pinTypeKey = null;
	private String pinTypeName = null;
	private String label = null;
	private String heading = null;
	private String prompt = null;
	/**
	 * 0 and -1 are read by PinValidator as "no minimum" and "no maximum".
	 */
	private int minLength = 0;
	private int maxLength = -1;
	private int pukLength = -1;
	private boolean lengthSet = true;
	private boolean numericAllowed = false;
	private boolean anyCharAllowed = true; // this is the default!!
	private boolean alphaAllowed = false;
	private boolean eidPin = false;
	private boolean initialized = false;
	/**
	 * Shared by all instances; each constructor overwrites them with texts in the current
	 * language.
	 */
	private static String qualifiedPinType = null;
	private static String advancedPinType = null;
	private static String signaturePinType = null;
	private static String softPinType = null;
	private static String eidPinType = null;
	private String subtitle = null;
	private String footer = null;
	private String action = "";
	private String errorMessage = null;
	/**
	 * Built when the class loads, while the names above are still null; the constructor fills
	 * column 0. Column 1 holds the resource keys returned by lookupPinTypeId.
	 */
	private static String[][] pinTypeTable = {
		{ PinFrame.qualifiedPinType, "ID_TXT_PIN_TYPE_QUALIFIED" },
		{ PinFrame.advancedPinType, "ID_TXT_PIN_TYPE_ADVANCED" },
		{ PinFrame.signaturePinType, "ID_TXT_PIN_TYPE_SIGNATURE" },
		{ PinFrame.softPinType, "ID_TXT_INPUT_PIN_SOFT_PIN" },
		{ PinFrame.eidPinType, "ID_TXT_PIN_TYPE_EID" }		
	};
	/**
	 * Constructor
	 * 
	 */
	protected PinFrame() {
		// Stays false until setMinLength or setMaxLength accepts a value.
		this.lengthSet = false; // set default
		if (null == this.resources) {
			this.resources = new SwingUiHelper();
		}
		if (null == this.messages) {
			this.messages = LanguageManager.getInstance();
			this.messages.refresh();
		}
		// Texts are reloaded before the type names are read, so the table matches the current
		// language.
		this.messages.refresh();
		PinFrame.qualifiedPinType = this.messages.getText("ID_TXT_PIN_TYPE_QUALIFIED");
		PinFrame.advancedPinType = this.messages.getText("ID_TXT_PIN_TYPE_ADVANCED");
		PinFrame.signaturePinType = this.messages.getText("ID_TXT_PIN_TYPE_SIGNATURE");
		PinFrame.softPinType = this.messages.getText("ID_TXT_INPUT_PIN_SOFT_PIN");
		PinFrame.eidPinType = this.messages.getText("ID_TXT_PIN_TYPE_EID");
		// the lookup table needs the localized names loaded above
		PinFrame.pinTypeTable[0][0] = PinFrame.qualifiedPinType;
		PinFrame.pinTypeTable[1][0] = PinFrame.advancedPinType;
		PinFrame.pinTypeTable[2][0] = PinFrame.signaturePinType;
		PinFrame.pinTypeTable[3][0] = PinFrame.softPinType;
		PinFrame.pinTypeTable[4][0] = PinFrame.eidPinType;
		Image l_img = SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage();
		this.setIconImage(l_img);
		this.setTitle(this.messages.getText("ID_TXT_PIN_DIALOG_TITLE"));		
		this.requestFocus();
		this.setResizable(false);
	}
	
	/**
	 * Null and empty input are both stored as null, so getErrorMessage never returns an empty
	 * string.
	 */
	protected void setErrorMessage(String value) {
		this.errorMessage = null;
		if (null != value && value.length() > 0) {
			this.errorMessage = value;
		}
	}
	
	protected String getErrorMessage() {
		return this.errorMessage;
	}

	protected void setAction(String action) {
		this.action = action;
	}
	
	protected boolean isActivateAction() {
		boolean result = false;
		// Action starts as "", so all three checks are false until setAction; setAction must not
		// be given null, as these checks call equalsIgnoreCase on it.
		if (this.action.equalsIgnoreCase("activate")) {
			result = true;
		}
		return result;
	}
	
	protected boolean isUnlockAction() {
		boolean result = false;
		if (this.action.equalsIgnoreCase("unlock")) {
			result = true;
		}
		return result;
	}
	
	protected boolean isUnlockQesAction() {
		boolean result = false;
		if (this.action.equalsIgnoreCase("unlock_qes")) {
			result = true;
		}
		return result;		
	}
	
	/**
	 * set PIN type
	 * 
	 * @param key
	 *           the requested PIN type
	 */
	protected void setPinTypeKey(String key) {
		this.pinTypeKey = key;
	}

	protected String getPinTypeKey() {
		return this.pinTypeKey;
	}

	/**
	 * Set minimum length of the currently displayed PIN pad
	 * 
	 * @param text
	 */
	protected void setMinLength(String text) {
		// Unparseable text leaves minLength and lengthSet unchanged; negative numbers are
		// accepted.
		if (null != text) {
			try {
				this.minLength = Integer.parseInt(text);
				this.lengthSet = true;
			} catch (Exception ex) {
				// wrong number format passed, ignored
			}
		}
	}

	/**
	 * Set maximum length of the currently displayed PIN pad. This value is set
	 * to <i>-1</i> if it is smaller than the minimum length.
	 * 
	 * @param text
	 */
	protected void setMaxLength(String text) {
		// Call setMinLength first, as the comparison uses the current minimum. For example, with
		// min 6, "4" gives -1, meaning no maximum, and "8" gives 8 and sets lengthSet.
		if (null != text) {
			try {
				this.maxLength = Integer.parseInt(text);
				this.minLength = this.getMinLength();
				if (this.maxLength >= this.minLength) {
					this.lengthSet = true;	
				} else {					
					this.maxLength = -1; // smaller than the minimum length
				}
			} catch (Exception ex) {
				// wrong number format passed, ignored
			}
		}
	}	

	/**
	 * Obtain the maximum length of this pin type
	 * 
	 * @return
	 */
	protected int getMaxLength() {
		return this.maxLength;
	}

	/**
	 * Obtain the minimum length of this pin type
	 * 
	 * @return
	 */
	protected int getMinLength() {
		return this.minLength;
	}

	/**
	 * Set PUK length of the PIN pad. This value is set to <i>-1</i> if no
	 * valid PUK length is provided.
	 * 
	 * @param text
	 */
	protected void setPukLength(String text) {
		// Null or unparseable text gives -1 and replaces any earlier value; a parse error is
		// logged.
		int len = -1;
		if (null != text) {
			try {
				len = Integer.parseInt(text);
			} catch (Exception ex) {
				// handle gracefully
				Log.error(ex.toString(), ex);
			}
		}
		this.pukLength = len;
	}	

	/**
	 * Obtain PUK length of the PUK pad
	 * 
	 * @return
	 */
	protected int getPukLength() {
		return this.pukLength;
	}

	/**
	 * Obtain fallback PUK length of the PUK pad. This is the same value as the
	 * PUK length.
	 * 
	 * @return
	 */
	protected int getPukLengthFallback() {
		return this.pukLength;
	}
	
	/**
	 * is valid length 
	 * 
	 * @return
	 */
	protected boolean isLengthSet() {
		return this.lengthSet;
	}
	
	/**
	 * Set the language dependent PIN type name from the given resource key
	 * 
	 * @param tech
	 */
	protected synchronized void setPinTypeName(String tech) {
		Log.debug("processing ...pin type >" + tech + "<");
		if (null != tech) {
			String lang = tech.trim();
			// Null or blank input leaves both the name and the eID flag unchanged. The flag is
			// taken from the resource key, not the translated name.
			if (lang.length() > 0) {
				this.pinTypeName = this.messages.getText(lang);
				if (lang.startsWith("eID")) {
					this.eidPin = true;
				} else {
					this.eidPin = false;	
				}
			}
		}
	}
	
	/**
	 * check for security rules
	 * 
	 * @return
	 */
	public boolean isValidLength(int newLength, int confirmLength) {
		// True only if both values are equal and lie within the minimum and maximum. With min 6
		// and max 8, (6,6) passes and (6,8) fails; with maximum -1 there is no upper bound.
		boolean result = false;
		if (newLength >= this.getMinLength() && confirmLength >= this.getMinLength()) {
			if (this.getMaxLength() == -1 || (newLength <= this.getMaxLength() && confirmLength <= this.getMaxLength())) {
				if (newLength == confirmLength) {
					result = true;
				}
			}
		}
		return result;
	}
	
	protected synchronized boolean isEidPin() {
		return this.eidPin;
	}

	/**
	 * {@link PinFrame}.<code>getPinTypeName()</code> returns the language
	 * dependent name of the pin type (for display purposes only)
	 * 
	 * @return
	 */
	protected String getPinTypeName() {
		return this.pinTypeName;
	}

	/**
	 * {@link PinFrame}.<code>lookupPinTypeId()</code> looks up in the
	 * internal symbol table and obtains a valid id for the current pin type
	 * name. Lookup is performed case-insensitive.
	 * 
	 * @return the resolved pin type
	 */
	protected String lookupPinTypeId() {
		// Compares the translated name, so the table must have been filled by a constructor.
		// Returns null if nothing matches; a null name also reports a fatal error.
		String result = null;
		String type = this.getPinTypeName();
		if (Log.isDebugEnabled()) {
			Log.debug("pin type: >" + type + "<");
		}
		if (null != type) {
			for (int i = 0; i < pinTypeTable.length; i++) {
				if (type.equalsIgnoreCase(pinTypeTable[i][0])) {
					result = pinTypeTable[i][1];
					break;
				}
			}
		} else {
			ErrorHandler2.getInstance().report(new Exception(), this.pinTypeKey, ErrorHandler2.LEVEL_FATAL);
		}
		return result;
	}

	protected void setValidChars(String chars) {
		Log.debug("valid chars >" + chars + "<");
		// Chars must not be null. Unknown values clear all three flags, so no character class is
		// allowed.
		if (chars.equalsIgnoreCase("digit")
				|| chars.equalsIgnoreCase("num")) {
			this.numericAllowed = true;
			this.anyCharAllowed = false;
			this.alphaAllowed = false;
			Log.debug("digit preset setted");
		} else if (chars.equalsIgnoreCase("alphadigit")
				|| chars.equalsIgnoreCase("letter")) {
			this.numericAllowed = true;
			this.anyCharAllowed = false;
			this.alphaAllowed = true;
		} else if (chars.equalsIgnoreCase("alpha")) {
			this.numericAllowed = false;
			this.anyCharAllowed = false;
			this.alphaAllowed = true;			
		} else if (chars.equalsIgnoreCase("any")) {
			this.numericAllowed = true;
			this.anyCharAllowed = true;
			this.alphaAllowed = true;
		} else {
			this.numericAllowed = false; // no set
			this.anyCharAllowed = false;
			this.alphaAllowed = false;			
		}		
	}
	
	/**
	 * <p>
	 * <code>isNumericAllowed()</code> 
	 * </p>
	 * @return
	 * whether numeric data is allowed as input
	 */
	protected boolean isNumericAllowed() {
		return this.numericAllowed;
	}
	
	/**
	 * <p>
	 * <code>isAlphaAllowed()</code> 
	 * </p>
	 * @return
	 * whether alpha data is allowed as input
	 */
	protected boolean isAlphaAllowed() {
		return this.alphaAllowed;
	}	
	
	/**
	 * <p>
	 * <code>isAnyCharAllowed()</code> 
	 * </p>
	 * @return
	 * whether any data is allowed as input
	 */
	protected boolean isAnyCharAllowed() {
		return this.anyCharAllowed;
	}
	/**
	 * Set prompt
	 * 
	 * @param value
	 */
	protected void setPrompt(String value) {
		this.prompt = value;
	}

	/**
	 * Get prompt
	 * 
	 * @return
	 */
	protected String getPrompt() {
		return this.prompt;
	}

	/**
	 * Set language dependent heading
	 * 
	 * @param value
	 */
	protected void setHeading(String value) {
		this.heading = this.messages.getText(value);
	}

	/**
	 * Get heading
	 * 
	 * @return
	 */
	protected String getHeading() {
		return this.heading;
	}

	/**
	 * Set label
	 * 
	 * @param value
	 */
	protected void setLabel(String value) {
		this.label = value;
	}

	/**
	 * Obtain the PIN pads label
	 * 
	 * @return
	 */
	protected String getLabel() {
		return this.label;
	}

	/**
	 * Return ParentFrame and initialize it if not already set. The
	 * {@link PinFrame}.<code>frame</code> is required for itself, to display
	 * the dialog and release the resources, therefore it needs to be here.
	 * 
	 * @return jFrame
	 */
	protected JFrame getFrame() {
		// The frame field stays null until first requested and then refers to this frame itself.
		if (null == this.frame) {
			this.frame = this;
		}
		return this.frame;
	}

	/**
	 * Obtain Resources for the dialog
	 * 
	 * @return
	 */
	protected SwingUiHelper getResources() {
		return this.resources;
	}

	/**
	 * The {@link PinFrame}.<code>getMessages</code> method returns the
	 * {@link LanguageManager} instance for the dialog window.
	 * 
	 * @return
	 */
	protected synchronized LanguageManager getMessages() {
		return this.messages;
	}

	/**
	 * Display the actual PIN Panel
	 * 
	 * @param config
	 * @return
	 */
	protected PinDialog showPinPanel(Map config) {
		this.pinPanel = new PinDialog(this.getFrame(), this, config);
		this.pinPanel.setAlwaysOnTop(true);
		this.pinPanel.setVisible(true);
		this.pinPanel.setFocusable(true);
		return this.pinPanel;
	}

	/**
	 * Release all resources objects of the dialog on exit
	 */
	protected void releaseResources() {
		if (null != this.pinPanel) {
			this.pinPanel.dispose();
		}
		// After release, getMessages and getResources return null.
		this.messages = null;
		this.resources = null;
		if (null != frame) {
			this.frame.dispose();
		}
		this.dispose();
	}
	
}
