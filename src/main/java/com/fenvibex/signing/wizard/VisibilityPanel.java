package com.fenvibex.signing.wizard;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.signature.wizard.SignatureWizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/**
 * <p>This panel is a component of the wizard. It shows two
 * radio buttons. One button to describe a visible signature
 * and one to allow invisible signatures.</p>
 *
 */
public class VisibilityPanel extends JPanel implements Persistable
{
	
	/**
	 * <br>Holds the SignatureWizard, just a link to the underlying
	 * instance.
	 */
	private SignatureWizard context  = null;
	
	/**
	 * <br>Holds a convenient link to the general language file access. 
	 */
	private LanguageManager messages = null;
	
	/**
	 * <br>Holds a convenient link to the general UI access.
	 */
	private SwingUiHelper  uiFactory = null;

	/**
	 * <br>Holds the radio button for the visible option. The radio button
	 * is preselected.</br>
	 */
	private JRadioButton visible = null;
	
	/**
	 * <br>Holds the radio button for the invisible option.</br>
	 */
	private JRadioButton invisible = null;
	
	/**
	 * <br>This string value acts as command for the visible radio
	 * button.</br>
	 */
	public static String visibleCommand = "visible";
	
	/**
	 * <br>This string value acts as command for the invisible radio
	 * button.</br>
	 */
	public static String invisibleCommand = "invisible";
	
	
	/**
	 * <br>Registers, whether the user did select the visible radio option, or
	 * not.</br>
	 */
	private boolean visibleChecked = true;
	
	
	/**
	 * @param context the signature context
	 */
	public VisibilityPanel(SignatureWizard context)
	{
		this.context  = context;
		this.uiFactory = this.context.getResources();
		this.messages  = this.context.getTexts();
		
		// shows the panel's form
		this.setLayout(new BorderLayout());
		JPanel p = buildForm();
		add(p, BorderLayout.CENTER);
	} // public VisibilityPanel ...
	
	
	/**
	 * <p>The methods builds a form showing the radio buttons, placed
	 * at the west of a card panel.</p>
	 * @return <code>JPanel</code> the panel to add to the wizard's 
	 *         panel card.
	 */
	private JPanel buildForm()
	{
		// builds up the panel for the radio buttons
		JPanel internalPanel = new JPanel();
		
		// builds up the radio buttons
		this.visible = createRadioButton(this.messages.getText("ID_TXT_VISIBLE") , this.visibleCommand, true);
		// visible starts selected to match the initial true of visibleChecked; change both
		// together. The commands are compared ignoring case in setVisibility.
		this.invisible = createRadioButton(this.messages.getText("ID_TXT_INVISIBLE"), this.invisibleCommand, false);

		// The group allows at most one selected button. Since visible is preselected, exactly one
		// is selected.
		ButtonGroup selection = new ButtonGroup();
		selection.add( this.visible   );
		selection.add( this.invisible );
		
		// sets the layout manager, adds the radio buttons and completes the panel
		internalPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
				
		// Both buttons share row 0, in columns 0 and 1. NONE with NORTHWEST keeps them at natural
		// size in the top left corner.
		c.fill   = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5,10,5,5);
		c.gridx  = 0;
		c.gridy  = 0;
		internalPanel.add(this.visible, c);

		c.gridx  = 1;
		c.gridy  = 0;
		internalPanel.add(this.invisible, c);
		
		internalPanel.setBorder( new EmptyBorder(2, 2, 2, 2)) ;
		
		JPanel card = new JPanel();
		card.setLayout(new BorderLayout());
		// WEST keeps the button row at the left edge instead of stretching it across the card.
		card.add(internalPanel, BorderLayout.WEST);
		
		return card;
	} // private JPanel buildForm ...
	
	
	/**
	 * @return <code>JRadioButton</code> a new radio button with a
	 *         text (label), a command and a preselected
	 *         state.
	 */
	private JRadioButton createRadioButton(String text, String command, boolean state )
	{
		// creates the radio button and sets the provided texts and commands
		JRadioButton button = new JRadioButton();
		button.setText(text);
		button.setActionCommand(command);
		button.setSelected(state);

		return button;
	} // private JRadioButton createRadioButton ...
	

	/**
	 * <p>Adds the listener (adapter) for the visible/invisible radio
	 * button.</p>
	 * @param listener <code>ActionListener</code> the listener, if it
	 *        is null, it is ignored.
	 */
	public void addListener(ActionListener listener)
	{
		// Clicks do not change visibleChecked on their own; the registered listener has to pass
		// the button's command to setVisibility.
		this.visible.addActionListener(listener);
		this.invisible.addActionListener(listener);
	} // public void addListener ...


	/**
	 * <p>This method sets the visible/invisible value, which takes effect
	 * signing the document. The value is the command of a radio button.</p>
	 * @param value  <code>String</code> the command of the selected radio button.
	 */
	public void setVisibility(String value)
	{
		// value must not be null. A command matching neither button leaves the flag unchanged, yet
		// the flag is still passed to the signature info.
		if (value.equalsIgnoreCase(this.visibleCommand) == true)
		{
			this.visibleChecked = true;
		} // if ...
		else if (value.equalsIgnoreCase(this.invisibleCommand) == true)
		{
			this.visibleChecked = false;
		} // else if ...
		
		SignatureInfo info = this.context.getSignatureInfo();
		info.setEnabled(this.visibleChecked);
	} // public void setVisibility ...

	
	/**
	 * @return <code>boolean</code> the current state of the visible option.
	 */
	private boolean isVisibleChecked()
	{
		return this.visibleChecked;
	} // private boolean isVisibleChecked ...
	
	
	public void save()
	{
		// Stored as the text "true" or "false".
		this.context.putProperty("SigApp_Visible", Boolean.toString(isVisibleChecked()) ) ;
	} // public void save ...
	
} // public class VisibilityPanel extends JPanel implements Persistable
