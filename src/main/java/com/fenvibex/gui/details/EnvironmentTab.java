/*
 * Builds a vertically stacked Swing panel with three titled sections: software text with a logo,
 * card-reader details (description, control, PIN setting) and signing-card details (type, number).
 * The values come from the context's RequestData, and a missing value is shown as the translated
 * not-defined text. The constructor sets the shared label and value sizes before calling the
 * section builders, which read them. The PIN key chosen while building is kept, so refreshTexts
 * can translate it again, together with every label and border, once all sections exist.
 */
package com.fenvibex.gui.details;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

public class EnvironmentTab extends JPanel
{
	private LanguageManager          strings       = null;
	private SwingUiHelper                 styles        = null;

	private SignRequestContext       context       = null;

  private TitledBorder softBorder = null;
  private TitledBorder signBorder = null;
  private TitledBorder readerBorder = null;

	private JLabel       descriptionValueLabel  = null;
	private JLabel       descriptionLabel       = null;
	private JLabel       controlLabel            = null;
	private JLabel       signatureServiceLabel  = null;
	private JLabel       envPinLabel      = null;

	private JLabel       typeLabel       = null;
	private JLabel       typeValueLabel  = null;
	private JLabel       numberValueLabel = null;
	private JLabel       numberLabel      = null;
	private JLabel       envTextLabel       = null;

  private String       envPinKey    = null;

  private Dimension    valueSize = null;
  private Dimension    labelSize = null;

	public EnvironmentTab(SignRequestContext context)
	{
		super();
		this.context     = context;
		this.styles       = this.context.getLanguage();
		this.strings     = this.context.getResources();

    // Both the chip and the sign panel size their label column to 100x25 and their value column to
    // 420x25 from these two objects, so their rows line up. The sizes must be set before those
    // panels are built.
    this.valueSize = new Dimension(420, 25);
    this.labelSize = new Dimension(100, 25);

		JPanel softwarePanel  = null;
		JPanel signPanel  = null;
		JPanel chipPanel  = null;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		softwarePanel    = createSoftwarePanel();
		chipPanel    = createChipPanel();
    signPanel    = createSignPanel();

		add(Box.createVerticalStrut(3));

		add(softwarePanel);
    add(Box.createVerticalStrut(3));
		add(chipPanel);
    add(Box.createVerticalStrut(3));
		add(signPanel);

    add(Box.createVerticalStrut(3));
	}

	/**
	 * Translates ui elements to the currently set language
	 */
	public void refreshTexts()
	{
    // All labels and borders touched here are created by the constructor, so this must not run
    // before construction completes.
    readerBorder.setTitle(strings.getText("ID_TXT_CARD_READER"));

    signBorder.setTitle(
	    strings.getText("ID_TXT_SIGN_CARD"));

    softBorder.setTitle(
     strings.getText("ID_TXT_SOFT"));

    this.descriptionLabel.setText(this.strings.getText("ID_TXT_DESCRIPTION") + ":");
    // Only a description still showing a recognised placeholder is re-translated; a real digest
    // value stays.
    if(false == isDefined(descriptionValueLabel.getText()))
      descriptionValueLabel.setText(strings.getText("ID_TXT_NOT_DEFINED"));

    this.controlLabel.setText(strings.getText("ID_TXT_CONTROL"));
		signatureServiceLabel.setText(strings.getText("ID_TXT_SIGNATURE_SERVICE"));

    // Falls back to the not-defined key when no PIN key was recorded, so getText never gets a null
    // key.
    if (null == this.envPinKey)
      this.envPinKey = "ID_TXT_NOT_DEFINED";

		this.envPinLabel.setText(strings.getText(this.envPinKey));

    this.typeLabel.setText(strings.getText("ID_TXT_TYPE"));
		if(false == isDefined(typeValueLabel.getText()))
			typeValueLabel.setText(strings.getText("ID_TXT_NOT_DEFINED"));

		if(false == isDefined(numberValueLabel.getText()))
			numberValueLabel.setText(strings.getText("ID_TXT_NOT_DEFINED"));

		this.numberLabel.setText(strings.getText("ID_TXT_NUMBER"));

    String labelText = " " + strings.getText("ID_TXT_ENV_TEXT");
		envTextLabel.setText(labelText);
	}

	/**
	 * Returns true if argument is not "not defined".
	 * @param	s		the string
	 * @return	boolean
	 */
	public boolean isDefined(String s)
	{
		// Trimming first lets padded text match case-insensitively and return false. An empty
		// string returns true, and a null argument fails at trim with a NullPointerException.
		s = s.trim();
		if(s.equalsIgnoreCase("nicht definiert") || s.equalsIgnoreCase("not defined"))
		{
			return false;
		} else return true;
	}

	/**
	 * Creates the panel containing the details about the signature service and the card reader.
	 * @return	JPanel
	 */
	public JPanel createChipPanel()
	{
		final RequestData requestData = context.getRequestData();

    // Policy mapping: the value is trimmed and compared case-insensitively, so "false" gives
    // ID_TXT_ENV_PIN_FALSE and "true" gives ID_TXT_ENV_PIN_TRUE. A null or any other value keeps
    // the not-defined key. Example: " TRUE " becomes "TRUE" and matches "true".
    this.envPinKey    = "ID_TXT_NOT_DEFINED";
    String pinPolicy    = requestData.getPolicy();
		if (null != pinPolicy)
    {
      pinPolicy    = pinPolicy.trim();
      if (pinPolicy.equalsIgnoreCase("false"))
      {
        this.envPinKey    = "ID_TXT_ENV_PIN_FALSE";
      }
      else if (pinPolicy.equalsIgnoreCase("true"))
      {
        this.envPinKey    = "ID_TXT_ENV_PIN_TRUE";
      }
    }

		this.envPinLabel = createLabel(strings.getText(this.envPinKey));

    // The request's digest is what this section shows as the description; null falls back to the
    // placeholder.
    String description = requestData.getDigest();
    if (null == description)
		  description = strings.getText("ID_TXT_NOT_DEFINED");
    descriptionLabel  = createLabel(this.strings.getText("ID_TXT_DESCRIPTION") + ":");
    descriptionValueLabel = createLabel(description);

    this.descriptionLabel.setPreferredSize(labelSize);
    this.descriptionLabel.setMinimumSize(labelSize);

    this.descriptionValueLabel.setPreferredSize(valueSize);
    this.descriptionValueLabel.setMinimumSize(valueSize);

		String val = strings.getText("ID_TXT_SIGNATURE_SERVICE");
    controlLabel = createLabel(strings.getText("ID_TXT_CONTROL"));
		this.signatureServiceLabel = createLabel(val);

		ImageIcon imageIcon = SwingUiHelper.loadImageIcon("ChipGold_32x32.png");
		JLabel logoLabel = new JLabel(imageIcon);
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

    // Both columns get the same weightx, so spare width is split evenly between the label and
    // value columns.
    c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 5, 5, 5);
		c.weightx = 0.3;

		c.gridx = 0; c.gridy = 0; textPanel.add(this.descriptionLabel, c);
		c.gridx = 1; c.gridy = 0; textPanel.add(this.descriptionValueLabel, c);

    c.gridx = 0; c.gridy = 1; textPanel.add(this.controlLabel, c);
		c.gridx = 1; c.gridy = 1; textPanel.add(this.signatureServiceLabel, c);

    logoLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
    this.envPinLabel.setBorder(new EmptyBorder(5, 5, 5, 5));

		JPanel imagePanel = new JPanel();
		imagePanel.setLayout(new BoxLayout(imagePanel, BoxLayout.X_AXIS));
		imagePanel.add(Box.createRigidArea(new Dimension(10, 10)));
		imagePanel.add(logoLabel);
		imagePanel.add(Box.createHorizontalStrut(20));
		imagePanel.add(envPinLabel);
    imagePanel.add(Box.createHorizontalGlue());

		JPanel chipPanel = new JPanel();
		// BorderLayout puts the description grid in the centre and the icon and PIN row below it.
		chipPanel.setLayout(new BorderLayout());
		chipPanel.add(textPanel, BorderLayout.CENTER);
		chipPanel.add(imagePanel, BorderLayout.SOUTH);

    this.readerBorder = this.styles.createTitledBorder(this.strings.getText("ID_TXT_CARD_READER"));

    chipPanel.setBorder(readerBorder);

		return chipPanel;
	}

	/**
	 * Assembles the signing card part of the panel.
	 * @return	JPanel
	 */
	public JPanel createSignPanel()
	{
    String cardType  = null;
    String cardNumber  = null;

		final RequestData requestData = context.getRequestData();
		// The type comes from the request's serial and the number from its issuer; either falls
		// back to the placeholder when null.
		cardType                = requestData.getSerial();
		cardNumber               = requestData.getIssuer();

		if(null == cardType)
			cardType = strings.getText("ID_TXT_NOT_DEFINED");
		if(null == cardNumber)
			cardNumber = strings.getText("ID_TXT_NOT_DEFINED");

		typeLabel         = createLabel(strings.getText("ID_TXT_TYPE"));
		typeValueLabel         = createLabel(cardType);

		numberLabel         = createLabel(strings.getText("ID_TXT_NUMBER"));
		numberValueLabel        = createLabel(cardNumber);

    // Only the number row gets the fixed label and value sizes; the type row keeps its natural
    // size.
    this.numberLabel.setPreferredSize(labelSize);
    this.numberLabel.setMinimumSize(labelSize);

    this.numberValueLabel.setPreferredSize(valueSize);
    this.numberValueLabel.setMinimumSize(valueSize);

		JPanel signPanel = new JPanel();
		signPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 5, 5, 5);
		c.weightx = 0.3;

		c.gridx = 0; c.gridy = 0; signPanel.add(typeLabel, c);
		c.gridx = 1; c.gridy = 0; signPanel.add(typeValueLabel, c);

		c.gridx = 0; c.gridy = 1; signPanel.add(numberLabel, c);
		c.gridx = 1; c.gridy = 1; signPanel.add(numberValueLabel, c);

    this.signBorder = this.styles.createTitledBorder(this.strings.getText("ID_TXT_SIGN_CARD"));

		signPanel.setBorder(signBorder);

		return signPanel;
	}

	/**
	 * Assembles the panel describing the software environment.
	 * @return	JPanel
	 */
	public JPanel createSoftwarePanel()
	{
		String t = null;

    // The "<html>" prefix makes JLabel render the text as HTML, where the trailing newline counts
    // only as whitespace.
    t  = "<html>" + strings.getText("ID_TXT_ENV_TEXT") + "\n";
		ImageIcon imageIcon = SwingUiHelper.loadImageIcon("OLLogo_32x32.png");
		JLabel logoLabel = new JLabel(imageIcon);
    logoLabel.setBorder(new EmptyBorder(5, 5, 5, 5));

		this.envTextLabel = createLabel(t);
    this.envTextLabel.setBorder(new EmptyBorder(5, 5, 5, 5));

		JPanel envPanel = new JPanel();
		envPanel.setLayout(new BoxLayout(envPanel, BoxLayout.X_AXIS));
		envPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		envPanel.add(logoLabel);
		envPanel.add(Box.createHorizontalStrut(20));
		envPanel.add(envTextLabel);
    envPanel.add(Box.createHorizontalGlue());

    // Kept in a field so refreshTexts can retitle this section in the current language.
    this.softBorder = this.styles.createTitledBorder(this.strings.getText("ID_TXT_SOFT"));

		envPanel.setBorder(softBorder);

		return envPanel;
	}

	/**
	 * Inline method for creating a label.
	 * @param	name		the text to be set
	 * @return	JLabel
	 */
	public JLabel createLabel(String name)
	{
		JLabel label = new JLabel();
		label.setText(name);
		return label;
	}
}
