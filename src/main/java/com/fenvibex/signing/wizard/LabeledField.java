package com.fenvibex.signing.wizard;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.signature.wizard.SignatureWizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * <p>This class instance helps to show a number of rather similar
 * constructed components. The panel shows an icon label and a 
 * text field within a titled border.</p>
 *
 */
public class LabeledField implements PropertyChangeListener
{
	
	/**
	 * <br>Holds a convenient link to the general UI access.
	 */
	private SwingUiHelper  uiFactory = null;
	/**
	 * <br>Holds a convenient link to the general language file access. 
	 */
	private LanguageManager messages = null;
	/**
	 * <br>Holds the SignatureWizard, just a link to the underlying
	 * instance.
	 */
	private SignatureWizard context  = null;
	
	
	/**
	 * <br>Holds the formatted text field, which is used to show and 
	 * to let the user enter new/different data items.</br>
	 */
	private JFormattedTextField field = null;
	
	/**
	 * <br>Hold the titled border.</br>
	 */
	private TitledBorder titledBorder = null;
	
	/**
	 * <br>Hold the panel instance.</br>
	 */
	private JPanel panel = null;
	
	/**
	 * <br>Holds the current values </br>
	 */
	private String  currentValue = null;
	/**
	 * <br>Holds the original value, later the value last written to the signature info </br>
	 */
	private String  originalValue = null;
	
	
	/**
	 * Language key of the border title, taken from the constructor's number argument.
	 */
	private String  messageKey = null;
	
	
	/**
	 * <br>Holds the key, used when passing the value to the
	 * signature info.</br>
	 */
	private String  configKey = null;
	
	/**
	 * <br>Holds the label showing an icon, as long as the value
	 * is empty.</br>
	 */
	private JLabel iconLabel = null;

	
	/**
	 * <p>Creates the field panel with an initial value, a titled border
	 * and the key used to pass changes to the signature info.</p>
	 * @param context the signature context
	 * @param initialValue the initial value, may be <code>null</code>
	 * @param number the message key of the title
	 * @param key the key of the value
	 */
	public LabeledField( SignatureWizard context, String initialValue, String number, String key)
	{
		// keeps track of that context
		this.context  = context;
		
		this.uiFactory = this.context.getResources();
		this.messages  = this.context.getTexts();
		
		this.configKey = key;
		
		// stores the unchanged original value
		if (null == initialValue)
		{
			// Turned into empty text so that save and setValue can compare against it without a
			// null check.
			this.originalValue = "";
		} // if ...
		else
		{
			this.originalValue = initialValue; 
		} // else ...

		this.currentValue = this.originalValue;
		
		// build the ui components
		this.messageKey    = number;
		this.titledBorder = uiFactory.createTitledBorder( messages.getText(this.messageKey) );
		buildPanel();
		setValue(this.currentValue);
	} // public LabeledField ...
	

	private void buildPanel()
	{
		this.panel = new JPanel();

		// pick an shows the icon
		this.iconLabel = new JLabel();
		// setValue removes this icon once the value is non-empty and restores it for empty text.
		this.iconLabel.setIcon( SwingUiHelper.loadImageIcon("Fragezeichen_16x16.png") );
		this.iconLabel.setForeground(Color.BLACK);
		this.iconLabel.setBackground( uiFactory.getBackgroundColor() );
		
		// build an emtpy formatted text field
		Dimension        d = new Dimension(200 , 25);
		Border lowered     = BorderFactory.createLoweredBevelBorder();
		Insets insets      = new Insets(3 , 5 , 3 , 3);
		Border margin      = new EmptyBorder(insets);
		Border compound    = new CompoundBorder(lowered , margin);
		
		// The current value becomes the field's initial value. The listener below follows its
		// "value" property, which changes when an edit is committed, e.g. by Enter or by leaving
		// the field.
		this.field         = new JFormattedTextField(this.currentValue);
		this.field.setForeground(Color.BLACK);
		this.field.setEditable(true);
		this.field.setBorder(compound);
		
		this.field.setPreferredSize(d);

		this.field.addPropertyChangeListener("value", this);

		this.panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.insets = new Insets(3,3,3,0);
		c.anchor = GridBagConstraints.NORTH;
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0; 
		c.gridy = 0; 
		this.panel.add( this.iconLabel, c);

		c.gridx = 1; 
		c.gridy = 0; 
		this.panel.add( this.field, c);
		
		this.panel.setBorder(this.titledBorder);
	} // private void buildPanel ...
	
	
	public JPanel getPanel()
	{
		return this.panel;
	} // public JPanel getPanel ...
	
	
	/**
	 * <p>Sets the value of the field. An empty value shows the icon,
	 * otherwise the value is shown as tool tip.</p>
	 * @param value <code>String</code> the new value, may be <code>null</code>.
	 */
	public void setValue(String value)
	{
		if (null == value)
		{
			value = "";
		} // if ...
		
		// changes the internal value
		this.currentValue = value;

		// if the internal value is not the one, that is written 
		// into the text field, update that field ..
		if (this.field.getText().equals(value) != true )
		{
			this.field.setText(value);
		} // if ...
		
		// displays the value
		this.iconLabel.setText("");

		if (value.length() > 0)
		{
			// Caret position 0 shows the start of text longer than the field; the tool tip shows
			// all of it.
			this.field.setCaretPosition(0);
			this.field.setToolTipText(value);
			this.iconLabel.setIcon(null);
		} // if ...
		else
		{
			this.iconLabel.setIcon( SwingUiHelper.loadImageIcon("Fragezeichen_16x16.png") );
		} // else ...
	} // public void setValue ...

	
	/**
	 * <p>Provides the value stored into our field. The value is 
	 * entered, if the user visited the field.</p>
	 * @return String the user provided value.
	 */
	public String getValue()
	{
		return this.currentValue;
	} // public String getValue ...

	
	/**
	 * <p>This method is called, whenever the value of the field changes.
	 * It takes over the field's text and passes a changed value to the
	 * signature info.</p>
	 * @param e <CODE>PropertyChangeEvent</CODE>
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only events from this field are handled. The text, not the formatted value, becomes the
		// new value and is written at once.
		if ((e.getSource() == this.field) && (null != this.field.getText()))
		{
			setValue( this.field.getText() ); 
			this.field.setCaretPosition(0);
			save();
		} // if ...
	} // public void propertyChange ...

	public void save()
	{
		// Writes only valid text that differs, case-sensitively, from the value last written (at
		// first the construction value), so typing the original back is written as well.
		if ((true == this.context.isNonBlank( this.getValue() ) ) && 
			(this.getValue().equals( this.originalValue ) != true) )
		{
			SignatureInfo info = context.getSignatureInfo();
			info.setInfo(this.configKey, this.getValue());
			this.originalValue = this.getValue();
		} // if ...
	} // public void save ...
	
	
} // public class LabeledField implements PropertyChangeListener
