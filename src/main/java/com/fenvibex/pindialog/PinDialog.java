/*
 * Shows a modal dialog that collects an old PIN or PUK, a new PIN and its confirmation, and hands
 * them to the native layer as one secure buffer. The constructor copies the incoming parameter map
 * into the shared PinFrame context. It then builds the title, size, labels and length filters from
 * that context's action flags: activate, unlock, QES unlock, or change as the default. Enter in
 * each field runs a check method, which runs validateField and then updateOkButton, and the OK
 * button is the only path to submit. Submit sends a pin-change request followed by a dismiss-ok
 * request, while cancel sends dismiss-cancel; both end in releaseAndDispose, which resets every
 * secure input, disposes the dialog and releases the context's resources. A toggle shows or hides
 * a virtual PinPad, and each toggle clears all fields and resizes the dialog.
 */
package com.fenvibex.pindialog;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.pinpad.PinPad;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.IfdParser;
import com.fenvibex.res.font.MaxLengthFilter;
import com.fenvibex.res.font.PinDialogListener;
import com.fenvibex.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * The dialog itself listens for Enter in the three fields, for button clicks and for mouse-enter.
 * The keypad toggle, keypad events, window events and focus events go to helper listener objects
 * that are given this dialog.
 */
public class PinDialog extends BaseDialog implements PinDialogListener, ActionListener, MouseListener
{
    /**
     * Shared PinFrame that holds every parameter and flag the dialog reads. It is assigned once in
     * the constructor and used by nearly every method afterwards.
     */
    PinFrame 			 	 context                  		= null;  
    /**
     * Supplies per-field minimum and maximum lengths and error texts, keyed by the field index
     * returned from getIndex.
     */
    private PinValidator 	 pinFormatter             		= null;  
	SwingUiHelper 	 		 resourceManager      			= null;
	private LanguageManager  textBundle             		= null;
	
	private JLabel 	 	 	 errorLabel     				= null;
	private JLabel 	 	 	 statusLabel    				= null;	
  
	private JButton 	 pinPadButton                		    = null;
	private JButton 	 okButton 			   				= null;
	private JButton 	 cancelButton                   	= null;

	/**
	 * All three fields are created as PinPadPasswordField with indices 0, 1 and 2, and many
	 * methods cast them to that type. Creating them as plain JPasswordField would make those casts
	 * throw.
	 */
	JPasswordField 	 oldPinField               				= null;
	JPasswordField   newPinField 				 			= null;
	JPasswordField   confirmPinField 					  	= null;
	
	private JLabel 	 newPinLabel							= null;
	private JLabel 	 confirmPinLabel 					    = null;
	private JLabel 	 promptLabel 						    = null;
	
	/**
	 * Action commands that chain the fields: Enter in the old field runs checkOldPin, Enter in the
	 * new field runs checkNewPin, and Enter in the confirm field runs checkConfirmPin.
	 * actionPerformed compares them case-insensitively.
	 */
	private String 	 newPinCommand      					= "continue_new";
	private String 	 confirmPinCommand  					= "continue_confirm";
	private String 	 okIfConfirmCommand 					= "ok_if_confirm";

	/**
	 * Prompt texts swapped by showExtraRow and hideExtraRow. Only pukPromptText is set for QES
	 * unlock and only pinPromptText otherwise, and hideExtraRow reads the same one that was set.
	 */
	private String 	 pukPromptText 							= null;
	private String 	 pinPromptText 							= null;
	private String 	 pinPadPrompt   						= null;
	private String 	 pukPadPrompt   						= null;
	private String 	 pinPadLabel    						= null;
	private String   keyPadLabel 						    = null;

	boolean 		 pinVisible 							= true;
	/**
	 * True while the virtual keypad is shown. It is read through the synchronized isExpanded.
	 */
	boolean 		 expanded 								= false;
	/**
	 * Stays -1 until determinePinMode runs, and stays -1 if no listed flag combination matches. In
	 * that case isAllowedChar rejects every character.
	 */
	private int 	 pinMode 								= -1;

	private JPanel 	 contentPanel 							= null;
	private JPanel 	 headerPanel 							= null;
	private JPanel 	 fieldsPanel 							= null;
	private JPanel 	 buttonPanel 							= null;
	
	private PinPad 	 virtualKeypad 							= null;

	
	/**
	 * baseSize is chosen in the constructor. expandedSize is computed on the first showExtraRow
	 * call and reused on every later one.
	 */
	private Dimension baseSize      						= null;
	private Dimension expandedSize  						= null;

	/**
	 * The order of steps matters here. context, resources and messages are set first because
	 * loadParameters writes into context. createPinPanel runs after loadParameters because its
	 * labels and max-length filters read the values loadParameters stored.
	 */
	protected PinDialog(JFrame parent, PinFrame inst, Map<String,String> params)
	{
		super( parent, true ); // modal
		setAlwaysOnTop(true);

		context = inst;
		resourceManager = context.getResources();
		textBundle =  context.getMessages();
		pinFormatter = new PinValidator(context);  
		// Runs before any Swing component of this dialog is created.
		resourceManager.initLookAndFeel(); 
		loadParameters( params );
		
		// Sets the icon on the parent frame, not on this dialog.
		parent.setIconImage( SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());
	    
	    if (context != null)
	    {
	    	// Titles are chosen in this priority: activate, then unlock, then QES unlock, then the
	    	// change title as the default.
	    	if (context.isActivateAction() == true)
	    	{
	    		Log.debug("Dialog isPinActivateDialog");
	    		setTitle( textBundle.getText("ID_TXT_CITIZEN_CLIENT") 
	    						+ " - " 
	    						+ textBundle.getText("ID_TXT_PIN_ACTIVATE") );
	    		Log.debug("Title ID_TXT_PIN_ACTIVATE");
	    	}
	    	else if (context.isUnlockAction() == true)
	    	{
	    		Log.debug("Dialog isPinUnlockDialog");
	    		setTitle( textBundle.getText("ID_TXT_CITIZEN_CLIENT") 
	    						+ " - " 
	    						+ textBundle.getText("ID_TXT_PIN_UNLOCK") );
	    		Log.debug("Title ID_TXT_PIN_UNLOCK");
	    	}
	    	else if (context.isUnlockQesAction() == true)
	    	{
	    		// set min and max length for PUK = 10 (fixed)
	    		context.setMinLength("10");
	    		// loadParameters has already run, so these fixed values replace any MinPinLen or
	    		// MaxPinLen parameter. The max-length filters and updateOkButton then see 10 for
	    		// both.
	    		context.setMaxLength("10");
	    		
	    		Log.debug("Dialog isPinUnlockQESDialog");
	    		setTitle( textBundle.getText("ID_TXT_CITIZEN_CLIENT") 
	    				+ " - " 
	    				+ textBundle.getText("ID_TXT_PIN_UNLOCK") );
	    		Log.debug("Title ID_TXT_PIN_UNLOCK");
	    	}
	    	else
	    	{
	    		Log.debug("Dialog default");
	    		setTitle( textBundle.getText("ID_TXT_CITIZEN_CLIENT") 
	    						+ " - " 
	    						+ textBundle.getText("ID_TXT_PIN_CHANGE_DIALOG_TITLE") );
	    		Log.debug("Title ID_TXT_PIN_CHANGE_DIALOG_TITLE");
	   		}
	    }
	    else
	    {
	    	Log.debug("m_instAdmin == null");
	    }
		statusLabel = new JLabel();
		// errorLabel starts as a single space rather than empty text, the same way clearError
		// resets it. Both status and error labels must exist before createPinPanel, because the
		// header adds them to a container.
		errorLabel = new JLabel(" ");

		String pin = context.getPinTypeName();
		Log.debug("pin type >" + pin + "<");
		addMouseListener( this );
		baseSize = null;

		// An eID PIN or a QES unlock gets the shorter 450x300 size; every other case gets 450x370.
		// The eID header built in createHeaderPanel omits the title, name, attempts, card and
		// reader rows.
		if (true == context.isEidPin() ||
				true == context.isUnlockQesAction())
		{
			Log.debug("dialog size 450x300");
			baseSize = new Dimension(450, 300);
		}
		else
		{
			Log.debug("dialog size 450x370");
			baseSize = new Dimension(450, 370);
		}
		// Size, preferred size and minimum size are all set to the same value, so the dialog
		// starts at that size and cannot be shrunk below it. showExtraRow later grows it with
		// setSize.
		setSize(baseSize);
		setPreferredSize(baseSize);
		setMinimumSize(baseSize);
		
		setLayout(new BorderLayout());
		
		JPanel mainPanel = createPinPanel();
	    mainPanel.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
		add( mainPanel, BorderLayout.CENTER);

		determinePinMode();
		
		// Closing the window does not dispose the dialog by itself. Handling is left to the
		// DialogWindowListener added next.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
	    addWindowListener( new DialogWindowListener(this));

	    try
		{
			// Pauses the calling thread for 200 ms. An interruption is reported at fatal level,
			// and construction then continues.
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_FATAL);
		}

		addWindowFocusListener( new DialogFocusListener(this));
		
		// With dynamic layout on, containers are laid out again while the window is being resized,
		// which matters when showExtraRow and hideExtraRow change the size.
		Toolkit.getDefaultToolkit().setDynamicLayout(true);
		oldPinField.requestFocus();
		setModal(true);
		setFocusable(true);
	}

	/**
	 * Passes the caller's value and the current pinMode to the validator for its error text.
	 * isConfirmValid passes 2 and isLengthValid passes a field index.
	 */
	protected String errorMessage(int val)
	{
		int mode = getPinMode();
		return pinFormatter.getErrorMessage(val, mode);
	}

    /**
     * Keys are matched case-insensitively, and keys that match no branch are ignored but still
     * logged. If the map holds, for example, both "session" and "SESSION", the entry iterated last
     * decides the value. A null map leaves the context unchanged and only logs an error.
     */
    private void loadParameters( Map<String, String> params )
	{
		if (Log.isDebugEnabled())
		{
			Log.debug("getParameters ...");
		}
		String msg = null;
		String li = System.getProperty("line.separator");
		
		if (null != params)
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				String par = entry.getKey();
				String val = entry.getValue();
				if (null == msg)
				{
					// Each entry adds "key - value" plus the platform line separator. With debug
					// logging on, the whole text is written to jPinChange-Parameters.txt.
					msg = par + " - " + val + li;
				}
				else
				{
					msg = msg + par + " - " + val + li;
				}
				if (par.equalsIgnoreCase("session"))
				{
					context.setPinTypeKey(val);
				}
				else if (par.equalsIgnoreCase("MinPinLen"))
				{
					context.setMinLength(val);
				}
				else if (par.equalsIgnoreCase("MaxPinLen"))
				{
					context.setMaxLength(val);
				}
				else if (par.equalsIgnoreCase("pin_type"))
				{
					context.setPinTypeName(val);
				}
				else if (par.equalsIgnoreCase("PinChar"))
				{
					context.setValidChars(val);
				}
				else if (par.equalsIgnoreCase("card_type"))
				{
					context.setHeading(val);
				}
				else if (par.equalsIgnoreCase("terminal_name"))
				{
					// The reader name goes through IfdParser.parse before it is stored as the
					// prompt, which the header shows as the card reader.
					val = IfdParser.parse(val);
					context.setPrompt(val);
				}
				else if (par.equalsIgnoreCase("pin_fbz"))
				{
					context.setLabel(val);
				}
				else if (par.equalsIgnoreCase("dialogtype"))
				{
					context.setAction(val);
				}
				else if (par.equalsIgnoreCase("puk_caption"))
				{
					// The PUK caption is stored as the context's error message. createPinPanel
					// shows it in parentheses after the PUK label.
					context.setErrorMessage(val);
				}
				else if (par.equalsIgnoreCase("TransportLen"))
				{
					context.setPukLength( val );
		    	}
			}
			if (null != msg && Log.isDebugEnabled())
			{
				Log.debugToFile("jPinChange-Parameters.txt", msg);
			}
		}
		else
		{
			Log.error("Parameter is NULL!");
		}
	} // loadParameters

	/**
	 * Builds the header, the three label/field rows, the button bar and the hidden keypad, and
	 * stacks them vertically in contentPanel.
	 */
	private JPanel createPinPanel()
	{
		if (Log.isDebugEnabled())
		{
			Log.debug("createPinPanel entered...");
		}
		headerPanel = createHeaderPanel();

		JLabel oldPinLabel = new JLabel();

		// For unlock and QES unlock the old field is labelled as the PUK. A caption X gives the
		// PUK text followed by "( X ) :". Activate uses the transport PIN label, and every other
		// action uses the old PIN label.
		if (true == context.isUnlockAction() ||
				true == context.isUnlockQesAction())
		{
			String puk_error = "";
			
			if (context.getErrorMessage() != null)
			{
				puk_error = "( " + context.getErrorMessage();
				puk_error = puk_error + " )";
			}
			oldPinLabel.setText(textBundle.getText("ID_TXT_PUK") + puk_error + " :");
		}
		else
		{
			if (true == context.isActivateAction())
			{
				oldPinLabel.setText(textBundle.getText("ID_TXT_TRACTION_PIN") + " :");
			}
			else
			{
				oldPinLabel.setText(textBundle.getText("ID_TXT_OLD_PIN") + " :");
			}
		}
		
		// The third argument becomes the field index that getIndex returns, and PinValidator uses
		// it to pick per-field limits.
		oldPinField = new PinPadPasswordField(this, context, 0);

		newPinLabel = new JLabel();
		newPinLabel.setText(textBundle.getText("ID_TXT_NEW_PIN") + " :");

		newPinField = new PinPadPasswordField(this, context, 1);
		
		confirmPinLabel = new JLabel();
		confirmPinLabel.setText(textBundle.getText("ID_TXT_NEW_PIN_CONFIRMATION") + " :");

		confirmPinField = new PinPadPasswordField(this, context, 2);

		oldPinField.setActionCommand(newPinCommand);
		newPinField.setActionCommand(confirmPinCommand);
		confirmPinField.setActionCommand(okIfConfirmCommand);

		oldPinField.addActionListener(this);
		newPinField.addActionListener(this);
		confirmPinField.addActionListener(this);

			// set max-length limits for PIN input
			int max = -1;
			// The old field's limit is the PUK fallback length for activate and the max length
			// otherwise. A limit of -1 installs no filter. The filter is attached only when the
			// document is an AbstractDocument.
			if (true == context.isActivateAction())
			{
				max = context.getPukLengthFallback();
			}
			else
			{
				max = context.getMaxLength();
			}
			MaxLengthFilter fmt = null;
			Document doc = oldPinField.getDocument();
			if (doc instanceof AbstractDocument)
			{
				AbstractDocument abs = (AbstractDocument) doc;
				if (-1 != max)
				{
					fmt = new MaxLengthFilter(max, this);
					abs.setDocumentFilter(fmt);
				}
			}
			fmt = null;
			// The new and confirm fields always use the context's max length, even for activate.
			max = context.getMaxLength();

			doc = newPinField.getDocument();
			if (doc instanceof AbstractDocument)
			{
				AbstractDocument abs = (AbstractDocument) doc;
				if (-1 != max)
				{
					fmt = new MaxLengthFilter(max, this);
					abs.setDocumentFilter(fmt);
				}
			}
			
			fmt = null;
			
			doc = confirmPinField.getDocument();
			if (doc instanceof AbstractDocument)
			{
				AbstractDocument abs = (AbstractDocument) doc;
				if (-1 != max)
				{
					fmt = new MaxLengthFilter(max, this );
					abs.setDocumentFilter(fmt);
				}
			}
		
		JPanel p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(oldPinField, BorderLayout.CENTER);
		
		JPanel p2 = new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(newPinField, BorderLayout.CENTER);

		JPanel p3 = new JPanel();
		p3.setLayout(new BorderLayout());
		p3.add(confirmPinField, BorderLayout.CENTER);
	    
	    // lay out the labels and password fields
	    fieldsPanel = new JPanel();
	    fieldsPanel.setLayout(new GridBagLayout());

	    // A single constraints object is reused for every cell, so a setting not reassigned
	    // carries over. The field column therefore keeps weightx 0.3 from the label before it, and
	    // the rows used are 0, 2 and 3.
	    GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
	    c.insets = new Insets(1, 1, 4, 1);
	    c.weightx = 0.3;
	    c.gridx = 0;
	    c.gridy = 0;
		fieldsPanel.add(oldPinLabel, c);

	    c.insets = new Insets(1, 5, 15, 15);
	    c.gridx = 1;
	    c.gridy = 0;
		fieldsPanel.add(p1, c);
		
	    if (!context.isUnlockQesAction()) 
	    {
	    	// the new-pin row is always added; it is hidden later for QES unlock
	    }

	    c.insets = new Insets(1, 1, 4, 1);
	    c.weightx = 0.3;
	    c.gridx = 0;
	    c.gridy = 2;
		fieldsPanel.add(newPinLabel, c );
	
	    c.insets = new Insets(1, 5, 4, 15);
	    c.gridx = 1;
	    c.gridy = 2;
		fieldsPanel.add(p2, c);
	    
	    c.insets = new Insets(1, 1, 4, 1);
	    c.weightx = 0.3;
	    c.gridx = 0;
	    c.gridy = 3;
		fieldsPanel.add(confirmPinLabel, c);
	    
	    c.insets = new Insets(1, 5, 4, 15);
	    c.gridx = 1;
	    c.gridy = 3;
		fieldsPanel.add(p3, c);

		pinPadLabel = textBundle.getText("ID_TXT_PINPAD");
	    keyPadLabel = textBundle.getText("ID_TXT_KEYPAD");
	    
		pinPadButton = new JButton();
		pinPadButton.setText(pinPadLabel);
		// The pin pad button toggles the keypad through ToggleActionListener, which receives this
		// dialog.
		pinPadButton.addActionListener(new ToggleActionListener(this));

		cancelButton = new JButton();
	    cancelButton.setText(textBundle.getText("ID_TXT_CANCEL"));
	    // "close" and "sent" are the commands that actionPerformed dispatches to cancel and
	    // submit.
	    cancelButton.setActionCommand("close");
	    cancelButton.addActionListener(this);
	    cancelButton.setFocusable(true);

	    okButton = new JButton();
		okButton.setText(textBundle.getText("ID_TXT_OK"));
		okButton.setFocusable(true);
		okButton.setActionCommand("sent");
		okButton.addActionListener(this);
		getRootPane().setDefaultButton( okButton );

	    // Must run after okButton and errorLabel exist, because it sets both. It sets the OK state
	    // for the empty fields.
	    updateOkButton();

	    buttonPanel = new JPanel();
	    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	    buttonPanel.add(Box.createHorizontalGlue());
	    buttonPanel.add(pinPadButton);
	    buttonPanel.add(Box.createHorizontalStrut(50));
	    buttonPanel.add(okButton);
	    buttonPanel.add(Box.createHorizontalStrut(20));
	    buttonPanel.add(cancelButton);
	    buttonPanel.add(Box.createHorizontalStrut(15));

	    buttonPanel.setBorder(new javax.swing.border.EmptyBorder(10, 0, 0, 0));

		// The keypad starts hidden. Its events go to PinPadEventListener, which receives this
		// dialog.
		virtualKeypad = new PinPad();

		virtualKeypad.addPinPadListener(	new PinPadEventListener(this));

		virtualKeypad.setVisible(false);
	    
		contentPanel = new JPanel();
	    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
	    // The keypad sits between the fields and the buttons, so showing it pushes the buttons
	    // down while showExtraRow enlarges the window by its height.
	    contentPanel.add(headerPanel);
	    contentPanel.add(fieldsPanel);
	    contentPanel.add(virtualKeypad);
	    contentPanel.add(buttonPanel);

		try
		{
			oldPinField.requestFocus();
		}
		catch (Exception err)
		{
			ErrorHandler2.getInstance().report(err, null, ErrorHandler2.LEVEL_ERROR);
		}
	    
		if (Log.isDebugEnabled())
		{
			Log.debug("createPinPanel done...");
		}
	    return contentPanel;
  } // createPinPanel



  /**
   * Runs after every check method so that updateOkButton has the final say on the OK state,
   * whatever validateField set just before.
   */
  protected synchronized void onFieldChanged( int field )
  {
	Log.debug("processing ...");
    updateOkButton();
  } // onFieldChanged

  /**
   * Decides whether OK is enabled from the current secure-input lengths. When lengths are set, new
   * and confirm must first pass context.isValidLength. If both reach the minimum they must be
   * equal, and a mismatch shows the wrong-confirmation text. An old entry below the minimum forces
   * false. Example with min 6 and max 8: an old length of 7 with new and confirm both "123456"
   * enables OK, an old length of 5 disables it, and an old length of 9 disables it in the
   * max-length block.
   */
  private synchronized void updateOkButton()
  {
        Log.debug("processing ...");

		CsiqSecString oldPwd = ((PinPadPasswordField) oldPinField).getSecureInput();
		int intPwdInputLengthOld = oldPwd.getCurrentPosition();
		Log.debug("old pwd length = " + intPwdInputLengthOld);
		CsiqSecString newPassword = ((PinPadPasswordField) newPinField).getSecureInput();
		CsiqSecString newPasswordConfirm = ((PinPadPasswordField) confirmPinField).getSecureInput();
	
		boolean valid = false;
		
		if (true == context.isLengthSet())
		{
			Log.debug("pwd length is delimited ...");
			int intPwdInputLengthNew = newPassword.getCurrentPosition();
		
			int intPwdInputLengthConfirm = newPasswordConfirm.getCurrentPosition();
	
			int minLength = -1;
			int maxLength = -1;

			// Activate measures against the PUK length and its fallback instead of the PIN limits.
			if (context.isActivateAction())
			{
				minLength = context.getPukLength();
				maxLength = context.getPukLengthFallback();
			}
			else
			{
				minLength = context.getMinLength();
				maxLength = context.getMaxLength();
			}
			Log.debug("min-len = " + minLength);
			Log.debug("man-len = " + maxLength);

			valid = context.isValidLength(intPwdInputLengthNew, intPwdInputLengthConfirm);
			Log.debug("checkPinLengthConfirm -> confirmed = " + valid);
			
			// Check for new-pin and confirm-pin
			if (true == valid &&
				intPwdInputLengthNew >= minLength &&
				intPwdInputLengthConfirm >= minLength)
			{
				valid = newPassword.isEqual(newPasswordConfirm);
				Log.debug("confirmed = " + valid);
		
				if (false == valid)
				{
					Log.debug("PIN's are DIFFERENT ");
					errorLabel.setText(textBundle.getText("ID_TXT_WRONG_CONFIRMPIN"));
				}
			}
			
			// Check for old-pin
			if (intPwdInputLengthOld < minLength)
			{
				valid = false;
				Log.debug("intPwdInputLength < intPwdRequiredLength -> false");
				okButton.setEnabled(false);
			}
			if (context.isUnlockQesAction()) 
			{
				// hide important elements for unlocking QES
				Log.debug(" isPinUnlockQESDialog() ->" + context.isUnlockQesAction());
				// QES unlock sets valid to true and hides the new and confirm rows on every call.
				// With the forced limits of 10, an old length of 9 is enabled on the next line and
				// then disabled again in the max-length block below.
				valid = true;
				newPinField.setVisible(false);
				confirmPinField.setVisible(false);
				confirmPinLabel.setVisible(false);
				newPinLabel.setVisible(false);		
			}
			okButton.setEnabled(valid);

			// Check the max-length
			if (maxLength > 0)
			{
				if (intPwdInputLengthOld < minLength)
				{
					Log.debug("intPwdInputLength < intPwdRequiredLength -> false");
					okButton.setEnabled(false);
				}
				else if (intPwdInputLengthOld <= maxLength &&
						 intPwdInputLengthOld >= minLength &&
						 true == valid)
				{
					Log.debug("ok -> true");
					okButton.setEnabled(true);
				}
				
				if (intPwdInputLengthOld > maxLength)
				{
					okButton.setEnabled(false);
				}
			}
		}
		else
  		{
			// Without set lengths, OK needs a non-empty old field and, outside QES unlock, a
			// non-empty new field that equals the confirm field.
			Log.debug("not delimited pwds ...");
			boolean newOk = context.isUnlockQesAction() ||
				(newPassword.getCurrentPosition() > 0 && newPassword.isEqual(newPasswordConfirm));
  			if (intPwdInputLengthOld > 0 && newOk)
  			{
  				okButton.setEnabled(true);
  			}
  			else
  			{
  				okButton.setEnabled(false);
  			}
  		}
  } // updateOkButton

  /**
   * Builds the header from context values. Each value is shown in bold HTML, and a missing value
   * falls back to the no-info text.
   */
  private JPanel createHeaderPanel()
  {
	  String empty = textBundle.getText("ID_TXT_ERROR_NO_INFO");
	  String pinName = null;
	  String title;

	  if (true == context.isUnlockQesAction())
	  {
		  title = textBundle.getText("ID_TXT_INPUT_PUK");
	  }
	  else
	  {
		  title = textBundle.getText("ID_TXT_INPUT_PIN");
	  }
      JLabel titleLabel = new JLabel(title);

      JLabel namelabel = new JLabel();
      JLabel recoveryLabel = new JLabel(textBundle.getText("ID_TXT_INPUT_PIN_ATTEMPS"));
      JLabel recoveryValueLabel = new JLabel();
      JLabel cardTypeLabel = new JLabel(textBundle.getText("ID_TXT_CARD_TYPE") + ":");
      JLabel cardTypeValueLabel = new JLabel();

      JLabel readerLabel = new JLabel(textBundle.getText("ID_TXT_CARD_READER") + ":");
      JLabel readerValueLabel = new JLabel();

      String key = null;
      // The name comes from a message key: the PUK key for QES unlock, the transport PIN key for
      // activate, and otherwise whatever lookupPinTypeId returns. If that key is null, the raw pin
      // type name is shown unchanged.
      if (true == context.isUnlockQesAction())
      {
    	  key = "ID_TXT_PASS_PUK";
      }
      else if (true == context.isActivateAction())
      {
    	  key = "ID_TXT_TRACTION_PIN";
      }
      else  
      {
    	  key = context.lookupPinTypeId();
      }
      pinName = null;
      if (null != key)
      {
    	  pinName = textBundle.getText(key);
      }
      else
      {
    	  pinName = context.getPinTypeName();
      }
      if (null != pinName)
      {
    	  namelabel.setText("<html><b>" + pinName + "</b></html>");
      }
      else
      {
    	  namelabel.setText(empty);
      }

      String attempts = context.getLabel();
      String text = empty;

      if (null != attempts)
      {
    	  // The attempts value "999" leaves the no-info text in place instead of being shown.
    	  if (false == attempts.equalsIgnoreCase("999"))
    	  {
    		  text = "<html><b>" + attempts + "</b></html>";;
    	  }
    	  else
    	  {
    		  Log.debug("No possible to determine a number of attempts by kern ");
    	  }
      }
      recoveryValueLabel.setText(text);

      String cardType = context.getHeading();
      text = empty;
      if (null != cardType)
      {
    	  text = "<html><b>" + cardType + "</b></html>";
      }
      cardTypeValueLabel.setText(text);

      String reader = context.getPrompt();
      text = empty;
      if (null != reader)
      {
    	  text = "<html><b>" + reader + "</b></html>";
      }
      readerValueLabel.setText(text);

      promptLabel = new JLabel("");
      
      // The chosen prompt text is kept in a field so that hideExtraRow can restore it. Both keypad
      // prompts are loaded in every case for showExtraRow.
      if (context.isUnlockQesAction())
      {
    	  pukPromptText = textBundle.getText("ID_TXT_PLEASE_ENTER_YOUR_PUK");
    	  promptLabel = new JLabel(pukPromptText);
      }
      else
      {
    	  pinPromptText = textBundle.getText("ID_TXT_PLEASE_ENTER_YOUR_PIN");
    	  promptLabel = new JLabel(pinPromptText);
      }
      pinPadPrompt = textBundle.getText("ID_TXT_PLEASE_ENTER_YOUR_PIN_PINPAD");
      pukPadPrompt = textBundle.getText("ID_TXT_PLEASE_ENTER_YOUR_PUK_PINPAD");

      JPanel headerPanel = new JPanel();
      headerPanel.setLayout(new GridBagLayout());
      
      GridBagConstraints c = new GridBagConstraints();
	  c.fill = GridBagConstraints.HORIZONTAL;

	  // A non-eID header has seven rows: title/name, attempts, card type and reader as label/value
	  // pairs, then prompt, status and error spanning both columns. An eID header shows only
	  // prompt, status and error.
	  if (false == context.isEidPin())
      {
		  c.insets = new Insets(1, 1, 4, 1);
		  c.anchor = GridBagConstraints.WEST;
		  c.weightx = 0.3;
		  c.gridx = 0;
		  c.gridy = 0;
		  headerPanel.add(titleLabel, c);
	
		  c.gridx = 1;
		  c.gridy = 0;
		  headerPanel.add(namelabel, c);
	
		  c.weightx = 0.3;
		  c.gridx = 0;
		  c.gridy = 1;
		  headerPanel.add(recoveryLabel, c);
	
		  c.gridx = 1;
		  c.gridy = 1;
		  headerPanel.add(recoveryValueLabel, c);
	      
		  c.weightx = 0.3;
		  c.gridx = 0;
		  c.gridy = 2;
		  headerPanel.add(cardTypeLabel, c);
	
		  c.gridx = 1;
		  c.gridy = 2;
		  headerPanel.add(cardTypeValueLabel, c);
	
	      c.weightx = 0.3;
		  c.gridx = 0;
		  c.gridy = 3;
		  headerPanel.add( readerLabel, c);
	
		  c.gridx = 1;
		  c.gridy = 3;
		  headerPanel.add(readerValueLabel, c);
	
		  c.insets = new Insets(10, 1, 5, 1);
		  c.weightx = 1.0;
		  c.gridx = 0;
		  c.gridy = 4;
		  c.gridwidth = 2;
		  headerPanel.add(promptLabel, c);
	
		  c.insets = new Insets(2, 1, 2, 1);
		  c.weightx = 1.0;
		  c.gridx = 0;
		  c.gridy = 5;
		  c.gridwidth = 2;
		  headerPanel.add(statusLabel, c);
	
		  c.insets = new Insets(2, 1, 2, 1);
		  c.weightx = 1.0;
		  c.gridx = 0;
		  c.gridy = 6;
		  c.gridwidth = 2;
		  headerPanel.add(errorLabel, c);
      }
	  else
	  {
		  c.insets = new Insets(10, 1, 5, 1);
		  c.weightx = 1.0;
		  c.gridx = 0;
		  c.gridy = 0;
		  headerPanel.add(promptLabel, c);

		  c.insets = new Insets(2, 1, 2, 1);
		  c.weightx = 1.0;
		  c.gridx = 0;
		  c.gridy = 1;
		  headerPanel.add(statusLabel, c);
		  
		  c.insets = new Insets(2, 1, 2, 1);
		  c.weightx = 1.0;
		  c.gridx = 0;
		  c.gridy = 2;
		  c.gridwidth = 2;
		  headerPanel.add(errorLabel, c);
	  }
      return headerPanel;
  } // createHeaderPanel

	/**
	 * Shows the length-reached text if the visible password is longer than the context maximum. It
	 * then validates field 0 and recomputes the OK state.
	 */
	final void checkOldPin()
	{
		Log.debug("check old-pin ...");
		
		if (oldPinField.getPassword().length > context.getMaxLength())
		{
			showMaxLengthError();
		}
		validateField(0);
		onFieldChanged(0);
	}

	/**
	 * Same sequence as checkOldPin, for field 1.
	 */
	final void checkNewPin()
	{
		if (newPinField.getPassword().length > context.getMaxLength())
		{
			showMaxLengthError();
		}
		validateField(1);
		onFieldChanged(1);
	}

	/**
	 * Same sequence for field 2. This is the only check whose validateField case can enable OK.
	 */
	final void checkConfirmPin()
	{
		if (confirmPinField.getPassword().length > context.getMaxLength())
		{
			showMaxLengthError();
		}
		validateField(2);
		onFieldChanged(2);
	}

  /**
   * Dispatches by action command. The three field commands run their checks, "close" cancels, and
   * "sent" submits only while OK is enabled.
   */
  public void actionPerformed(ActionEvent e)
  {
	    final String command = e.getActionCommand();
	    Log.debug("triggered command >" + command + "<");
	    if(command.equalsIgnoreCase("close"))
	    {
	      // Sends the dismiss-cancel request and tears the dialog down.
	      cancelRequest();
	      releaseAndDispose();
	    }    
	    else if (command.equalsIgnoreCase(newPinCommand))
		{
	    	checkOldPin();
	    }
	    else if (command.equalsIgnoreCase(confirmPinCommand))
		{
	    	Log.debug("check new-pin ...");
	    	checkNewPin();
	    }
	    else if (command.equalsIgnoreCase(okIfConfirmCommand))
		{
	    	Log.debug("check confirm-pin ...");
	    	checkConfirmPin();
	    }
	    else if (command.equalsIgnoreCase("sent"))
	    {
	    	Log.debug("button OK pressed");
    		if (true == isOkEnabled())
    		{
    	        submit();
    		}
    		else
    	  	{
    	    	Log.debug("button OK disabled");
    	  	}
	    }
  } // actionPerformed

  /**
   * For QES unlock, the old field's input is passed as both the old and the new value. Otherwise
   * the old and confirm inputs are sent. confirmRequest follows in both cases whatever the native
   * answer was, so the dialog always closes after submit.
   */
  protected void submit()
  {
    	Log.debug("processing ...");
    	CsiqSecString data = ((PinPadPasswordField) oldPinField).getSecureInput();
    	CsiqSecString confirm = ((PinPadPasswordField) confirmPinField).getSecureInput();
 
    	if(context.isUnlockQesAction()) 
    	{	
      		sendPinChange(data, data);
      		confirmRequest();
    	}
    	else 
    	{
    		sendPinChange(data, confirm);
    		confirmRequest();
    	}
  } // submit

  /**
   * Resets the new field's input first. It then builds one buffer made of the old value, a single
   * zero byte and the new value. Both inputs are reset once copied, and the buffer is reset after
   * the commit returns.
   */
  protected void sendPinChange(CsiqSecString oldPwd, CsiqSecString newPwd)
  {
  	CsiqSecString temp = ((PinPadPasswordField) newPinField).getSecureInput(); 
  	temp.reset();

  	CsiqSecString data = new CsiqSecString();

  	data.set(oldPwd);
  	data.append( (byte) 0x00 );
  	data.append(newPwd );

  	// clear incoming arrays
  	oldPwd.reset();
  	newPwd.reset();
  	// The session value stored from the "session" parameter selects what the native request
  	// targets.
  	String session = context.getPinTypeKey();
  	String xmlRequest = NativeCommandBuilder.getInstance().pinChange(session);

	if (Log.isDebugEnabled())
	{
		Log.debug("PIN CHANGE REQUEST " + xmlRequest);
	}
  	try
  	{
  		// Only UnsatisfiedLinkError is caught here; any other throwable propagates to the caller.
  		final String result =  OLSC_NativeData.getInstance().doCommit(xmlRequest, data);

		if (Log.isDebugEnabled())
		{
			Log.debug("PIN CHANGE ANSWER " + result);
		}
  		data.reset();

  		if (null != result)
  		{
  			if (Log.isDebugEnabled())
  			{
  				resourceManager.logXmlData(result, "pinChange");
  			}
  			// Only a case-insensitive "<FAILED/>" answer produces a message dialog. Any other
  			// non-null answer, and a null answer, are accepted silently.
  			if (result.equalsIgnoreCase("<FAILED/>"))
  			{
  				final StringBuffer msg = new StringBuffer();
  				msg.append(textBundle.getText("ID_TXT_QUERY_ERROR"));
  				msg.append("\n");
  				msg.append(textBundle.getText("ID_TXT_ERROR_ACTION_CANCEL"));
  				resourceManager.showMessageWithTitle(msg.toString(),
  						                                   3,
  						                                   textBundle.getText("ID_TXT_PIN_QUERY"));
  			}
  		}
  	}
	catch (UnsatisfiedLinkError e)
	{
		Log.error(getClass().getName() + " " + e.toString());
	}
  }

  protected void cancelRequest()
  {
  	// Tells the native side the dialog was cancelled for this session, then releases everything. A
  	// missing native library is only logged, so the dialog still closes.
  	String xmlRequest = NativeCommandBuilder.getInstance().dismissCancel( context.getPinTypeKey() );
  	try
  	{
		OLSC_NativeData.getInstance().doCommit(xmlRequest);
  	}
  	catch (final UnsatisfiedLinkError e)
  	{
  		Log.error(getClass().getName() + " " + e.toString());
  	}
  	releaseAndDispose();
  }
  
  protected void confirmRequest()
  {
  	// Same as cancelRequest, but sends dismiss-ok. submit calls it after sending the PIN change.
  	String xmlRequest = NativeCommandBuilder.getInstance().dismissOk( context.getPinTypeKey() );
  	try
  	{
  		OLSC_NativeData.getInstance().doCommit(xmlRequest);
  	}
  	catch (final UnsatisfiedLinkError e)
  	{
  		Log.error(getClass().getName() + " " + e.toString());
  	}
  	releaseAndDispose();
  }

  /**
   * Public entry that closes through the cancel path.
   */
  public void close()
  {
    cancelRequest();
    releaseAndDispose();
  }

  /**
   * Each field is reset in its own try block, so an exception from one field is logged and does
   * not stop the others. dispose and releaseResources run last, after every secure input has been
   * reset.
   */
  protected void releaseAndDispose()
  {
        // clear the secure input of all PIN fields
        if (null != newPinField)
        {
              try
              {
                    ((PinPadPasswordField) newPinField).getSecureInput().reset();
                    ((PinPadPasswordField) newPinField).finalize();
              }
              catch (final Exception ex)
              {
            	  Log.error(ex.toString(), ex);
              }
        }

		if (null != oldPinField)
		{
        	try
        	{
        		((PinPadPasswordField) oldPinField).getSecureInput().reset();
        		((PinPadPasswordField) oldPinField).finalize();
        	}
        	catch (final Exception ex)
        	{
        		Log.error(ex.toString(), ex);
        	}
        }
        if (null != confirmPinField)
        {
              try
              {
                    ((PinPadPasswordField) confirmPinField).getSecureInput().reset();
                    ((PinPadPasswordField) confirmPinField).finalize();
              }
              catch (final Exception ex)
              {
                    Log.error(ex.toString(), ex);
              }
        }
        
        dispose();
        context.releaseResources();
  }
  
  /**
   * 
   * 	0	- letters only
   * 	1	- digits only
   * 	2	- letters and digits
   * 	3	- any characters
   * 
   */
  private void determinePinMode()
  {
	  // Derives the mode from three context flags. Example: alpha true, numeric true, any-char
	  // false gives 2. Combinations outside the four listed, such as any-char alone, leave pinMode
	  // at -1.
	  if (true == context.isAlphaAllowed() &&
		  false == context.isNumericAllowed() &&
		  false == context.isAnyCharAllowed())
	  {
		  pinMode = 0;
	  }
	  else if (true == context.isAlphaAllowed() &&
			   true == context.isNumericAllowed() &&
			   false == context.isAnyCharAllowed())
	  {
		pinMode = 2;
	  }
	  else if (true == context.isNumericAllowed() &&
			  false == context.isAlphaAllowed() &&
			  false == context.isAnyCharAllowed())
	  {
		  pinMode = 1;
	  }
	  else if (true == context.isNumericAllowed() &&
			   true == context.isAlphaAllowed() &&
			   true == context.isAnyCharAllowed())
	  {
		  pinMode = 3;
	  }
  }

  private int getPinMode()
  {
	  return pinMode;
  }

  /**
   * Returns whether the character fits the current mode and beeps when it does not.
   * Character.isLetter also accepts non-ASCII letters such as 'é'. A pinMode of -1 matches no
   * case, so every character is rejected.
   */
  boolean isAllowedChar(char c) 
  {
    Log.debug("processing ...");

    boolean allow = false;
    switch (getPinMode() ) 
	{
      case(0):
    	  Log.debug(" only letters ...");
    	  allow = Character.isLetter( c ); 
          break;
      case(1):
    	  Log.debug(" only digits ...");
    	  allow = Character.isDigit( c ); 
    	  break;
      case(2):
    	  Log.debug(" digits & letters...");
    	  if (false == Character.isLetter( c ) && 
    			  false == Character.isDigit( c ))
    	  {
    		  allow = false;
    	  }
    	  else
    	  {
    		  allow = true;
    	  }
    	  break;
      case(3):
    	  // all
    	  allow = true;
          break;
    }
    if (false == allow)
    {
    	Toolkit.getDefaultToolkit().beep();
    }
    return allow;
  } // isAllowedChar

  /**
   * Clears the error label and then checks one field by index. Fields 0 and 1 can only disable OK,
   * and field 1 also requires a valid old field. Field 2 can enable or disable OK. An unknown
   * index returns false without touching the button.
   */
  protected boolean validateField(int field) 
  {
	boolean valid = false;
  	Log.debug("processing ...");
	clearError();
  	switch (field) 
  	{
  	  case 0:
  		  Log.debug("processing - PIN_OLD...");
  		  valid = isLengthValid(oldPinField);
  		  if (false == valid)
  		  {
    		  okButton.setEnabled(false);
  		  }
  		  break;
  	  case 1:
  		  Log.debug("processing - PIN_NEW...");
  		  valid = isLengthValid(newPinField);

  		  if (false == isLengthValid(oldPinField))
  		  {
  			  valid = false;
  		  }
  		  if (false == valid)
  		  {
    		  okButton.setEnabled(false);
  		  }
  		  break;
  	  case 2:
  		  Log.debug("processing - PIN_CONFIRM...");
  		  valid = isConfirmValid(confirmPinField);
  		  if (false == isLengthValid(oldPinField))
  		  {
  			  valid = false;
  		  }
  		  if (true == valid)
  		  {
    		  okButton.setEnabled(true);
  		  }
  		  else
  		  {
    		  okButton.setEnabled(false);
  		  }
  		  break;
  	}
  	return valid;
  } // validateField

  private void clearError()
  {
      Log.debug("processing ...");
      errorLabel.setText(" ");
  }

  /**
   * Checks the confirm field against the new field in three stages: the minimum length, then the
   * maximum length, then equal lengths. With a positive minimum, the first stage returns for every
   * case except a confirm length equal to the minimum and a shorter new PIN. Example with min 4
   * and max 8: confirm length 4 and new length 3 fall through, the max stage clears the error
   * because 4 < 8, the lengths differ, and the result is false.
   */
  private boolean isConfirmValid(JPasswordField f)
  {
        Log.debug("processing ...");
    
        int idx = ((PinPadPasswordField) f).getIndex();
        int intErrorMsg = -1;
        int intErrorMsgNew = -1;
        int intPwdRequiredLength = pinFormatter.getMinLength( idx );
        int actualMaxLength = pinFormatter.getMaxLength( idx );

        CsiqSecString confirmationPassword = ((PinPadPasswordField) f).getSecureInput();
	    int intPwdInputLength = confirmationPassword.getCurrentPosition();
	    Log.debug("confirm pin(intPwdInputLength) >" + intPwdInputLength + "<");
        		
        CsiqSecString newPassword = ((PinPadPasswordField) newPinField).getSecureInput();
	    int intPwdInputLengthNew = newPassword.getCurrentPosition();
	    Log.debug("new pin length(intPwdInputLengthNew) >" + intPwdInputLengthNew + "<");
    
        if (intPwdRequiredLength > 0)
        {
      	    // When the confirm length equals the minimum, a longer new PIN returns false at once
      	    // and an equal-length new PIN is compared.
      	    if (intPwdInputLength == intPwdRequiredLength)
      	    {
      	    	Log.debug("checking min-length ...");
                // Check the password length
                if (intPwdInputLengthNew > intPwdRequiredLength)
                {
                	return false;
                }
                
                if (intPwdInputLengthNew == intPwdRequiredLength)
                {
                    // Check whether passwords are matching
     
                    // Compare new password with confirmation
                    boolean valid = confirmationPassword.isEqual(newPassword); 
     
                    if (!valid)
                    {
                    	Log.debug("PIN's are DIFFERENT ");
                        errorLabel.setText(textBundle.getText("ID_TXT_WRONG_CONFIRMPIN"));
                        return false;
                    }
                    else
                    {
                    	Log.debug("PIN's are EQUAL ");
                    	return true;
                    }
                }
      	    }
      	    else if(intPwdInputLength < intPwdRequiredLength) 
      	    {
      	    	return false;
      	    }
      	    else
      	    {
      	    	boolean valid = confirmationPassword.isEqual(newPassword);
      	    	if (!valid)
      	    	{
      	    		Log.debug("PIN's are DIFFERENT ");
      	    		errorLabel.setText(textBundle.getText("ID_TXT_WRONG_CONFIRMPIN"));
      	    		return false;
      	    	}
      	    	else
      	    	{
      	    		Log.debug("PIN's are EQUAL ");
      	    		return true;
      	    	}
      	    }
        }
        if (actualMaxLength > 0)
        {
       	    Log.debug("max length= " + actualMaxLength);
       	    Log.debug("input length= " + intPwdInputLength);
       	    
       	    if (intPwdInputLength >= actualMaxLength)
       	    {
       	    	Log.debug("by max-length ... ");
       	    	boolean valid = confirmationPassword.isEqual(newPassword);
       	    	if (false == valid)
       	        {
       	            Log.debug("PIN's are DIFFERENT");
       	            errorLabel.setText(textBundle.getText("ID_TXT_WRONG_CONFIRMPIN"));
       	            return false;
       	        }
       	    	else
       	    	{
       	    		Log.debug("by max-length new-pin and confirm-pin --> equals ");
       	    		return true;
       	    	}
       	    }
       	    // Clears any previous message before the range check sets a new one.
       	    errorLabel.setText(" ");
       	    if (intPwdInputLengthNew == intPwdInputLength)
       	    {
	    	   if (intPwdRequiredLength <= intPwdInputLength && intPwdInputLength <= actualMaxLength)
	    	   {
	    		   boolean valid = confirmationPassword.isEqual(newPassword); 
	    		   if (true == valid)
	    		   {
	    			   Log.debug("new-pin and confirm-pin --> equals , length =" + intPwdInputLengthNew);
	    			   return true;
	    		   }
	    		   else
	    		   {
               		   errorLabel.setText(textBundle.getText("ID_TXT_WRONG_CONFIRMPIN"));
	    		   }
	    	   }
	    	   else
	    	   {
	    		   errorLabel.setText(errorMessage(2));
	    	   }
       	    }
        }
        // The last stage compares only when the two lengths are equal. Every other case returns
        // false.
        if (intPwdInputLengthNew == intPwdInputLength)
   	    {
       	    boolean valid = confirmationPassword.isEqual(newPassword); 
       	    if (true == valid)
   	        {
   		            Log.debug("new-pin and confirm-pin --> equals , length =" + intPwdInputLength);
   		            return true;
   	        }
    	    else
    		{
    	    	errorLabel.setText(textBundle.getText("ID_TXT_WRONG_CONFIRMPIN"));
    		}
   	    }
        return false;
  } // isConfirmValid  
  
  /**
   * Asks the validator whether the secure-input length fits this field's index. An error text is
   * shown only when the length fails, the minimum is not met and the field is not empty. A
   * too-long entry that meets the minimum returns false without a message.
   */
  private boolean isLengthValid(JPasswordField f)
  {
    Log.debug("processing ...");
    boolean valid = false;
    int intErrorMsg = 0;
    int idx = ((PinPadPasswordField) f).getIndex();
    int intPwdInputLength = ((PinPadPasswordField) f).getSecureInput().getCurrentPosition();
 
	valid = pinFormatter.isValid(intPwdInputLength, idx);
	
	if (false == valid && 
		false == pinFormatter.isMinLengthMet(intPwdInputLength, idx))
	{
		if (intPwdInputLength > 0)
		{
			Log.debug("display an error message for min-length ");
			errorLabel.setText(errorMessage( ((PinPadPasswordField) f).getIndex() ));
		}
	}
	return valid;
  } // isLengthValid

  /**
   * Reads the button's own enabled flag, which is the state that updateOkButton and validateField
   * leave behind.
   */
  protected synchronized boolean isOkEnabled()
  {
    return okButton.isEnabled();
  } // isOkEnabled

	public void mouseReleased(final MouseEvent e)
	{
	}
	
	public void mousePressed(final MouseEvent e)
	{
	}
	
	public void mouseExited(final MouseEvent e)
	{
	}
	
	public void mouseEntered(final MouseEvent e)
	{
		// Sets always-on-top again each time the pointer enters the dialog.
		setAlwaysOnTop(true);
	}
	
	public void mouseClicked(final MouseEvent e)
	{
	}

	/**
	 * Runs only on Windows. It warns when Caps Lock is on, and when Num Lock is off while digits
	 * or any characters are allowed. Both warnings are joined with a space. With no warning, the
	 * status label gets a single space.
	 */
	protected void updateLockWarning()
	{
		int nIDC = 0; 
		int nPinLen = 0;

		if (true == resourceManager.isWindows())
		{
			boolean caps = this.isLockKeyOn(java.awt.event.KeyEvent.VK_CAPS_LOCK);
			boolean num  = this.isLockKeyOn(java.awt.event.KeyEvent.VK_NUM_LOCK);		
			Log.debug("CapsLock is active -- " + caps);
			Log.debug("NumLock  is active -- " + num);
		
			String message = null;
			String warning = null;

			if (true == caps)
			{
				Log.debug("CapsLock is On ...");
				warning = textBundle.getText("ID_TXT_ERROR_CAPSLOCK_ON");
				if (null == message)
				{
					message = warning;
				}
			}
			if (true == context.isNumericAllowed() ||
				true == context.isAnyCharAllowed())
			{
				Log.debug("numerics  --> " + context.isNumericAllowed() );
				Log.debug("any chars --> " + context.isAnyCharAllowed() );
				if (false == num)
				{
					Log.debug("NumLock is Off ...");
					warning = textBundle.getText("ID_TXT_ERROR_NUMLOCK_OFF");
					if (null == message)
					{
						message = warning;
					}
					else
					{
						message = message + " " + warning;
					}
				}
			}
			if (null == message)
			{
				Log.debug("nothing to display...");
				message = " ";
			}	
			statusLabel.setText(message);
		}
	} // updateLockWarning

	/**
	 * If the toolkit throws, for example because the platform cannot report this key's state, the
	 * key is treated as off.
	 */
	private synchronized boolean isLockKeyOn(int lockKey) 
	{  
       boolean on = false;
	   try 
	   {
           on = Toolkit.getDefaultToolkit().getLockingKeyState(lockKey);
       } 
       catch (Exception e) 
       {
    	   Log.debug("Exception occured");
       }
	   Log.debug("key " + lockKey + " is active -- " + on);
       return on;
   }
	
	/**
	 * Chooses the PUK wording for QES unlock and the PIN wording otherwise.
	 */
	public void showMaxLengthError()
	{
		String msg = null;
		if (true == context.isUnlockQesAction())
		{
			msg = textBundle.getText("ID_TXT_ERROR_PUK_LENGTH_REACHED");
		}
		else
		{
			msg = textBundle.getText("ID_TXT_ERROR_PIN_LENGTH_REACHED");
		}
		errorLabel.setText(msg);
	}

	/**
	 * Switches the button label and prompt to the keypad texts and clears every field, so earlier
	 * input never mixes with keypad input. Example: a base of 450x300 and a keypad minimum height
	 * of 200 give 450x500.
	 */
	final void showExtraRow()
	{
		pinPadButton.setText(keyPadLabel);
		
		if (context.isUnlockQesAction())
		{
			promptLabel.setText(pukPadPrompt);
		}
		else
		{
			promptLabel.setText(pinPadPrompt);
		}
		expanded = true;	
		resetFields();
		virtualKeypad.setVisible(true);

		if (null == expandedSize)
		{
			int h = baseSize.height + virtualKeypad.getMinimumSize().height;
			expandedSize  = new Dimension(baseSize.width, h);
		}
		setSize(expandedSize );
		repaint();
	}
	
	/**
	 * Reverses showExtraRow, clears the fields again and returns to baseSize.
	 */
	final void hideExtraRow()
	{
		pinPadButton.setText(pinPadLabel);
		
		if (context.isUnlockQesAction())
		{
			promptLabel.setText(pukPromptText);
		}
		else
		{
			promptLabel.setText(pinPromptText);
		}
		expanded = false;
		resetFields();
		virtualKeypad.setVisible(false);
		
		setSize(baseSize);
		repaint();
	}

	/**
	 * The visible text and the secure inputs are separate, so both are cleared. OK is then
	 * disabled until a check or an update runs again.
	 */
	private void resetFields()
	{
		newPinField.setText("");
		confirmPinField.setText("");
		oldPinField.setText("");
		((PinPadPasswordField) oldPinField).getSecureInput().reset();
		((PinPadPasswordField) newPinField).getSecureInput().reset();
		((PinPadPasswordField) confirmPinField).getSecureInput().reset();
		clearError();
		oldPinField.requestFocus();
		okButton.setEnabled(false);
	}

	protected synchronized boolean isExpanded( )
	{
		return expanded;
	}

	 /**
	  * Marks the removal as coming from the pin pad, then removes the field's last displayed
	  * character.
	  */
	 final void focusField(JPasswordField defaultField) 
	 {
	        Log.debug("processing...");
	        // mark the deletion as done by the pin pad
	        ((PinPadPasswordField) defaultField).setDeletedByPinPad(true);
	        // Remove the last entered char
	        ((PinPadPasswordField) defaultField).removeLastDisplayChar();
	      } // focusField

	 /**
	  * Uses the first character of the number's decimal text, so 7 gives '7', 12 gives '1' and -3
	  * gives '-'. It returns the caret position after the character is appended.
	  */
	 int appendDigit(int nDigit, JPasswordField f) 
	 {
	        Log.debug("processing ...");
	        int init = ((PinPadPasswordField) f).getCaretPosition();
	        Log.debug("init length =" + init);

	        char c = Integer.toString(nDigit).charAt(0);
	        ((PinPadPasswordField) f).appendChar( c );	
	        Log.debug("added char ...");

	        int len = ((PinPadPasswordField) f).getCaretPosition();
	        Log.debug("currently length =" + len);
	  
	        return len;
	    }
} // class PinDialog
