/*
 * Builds a vertically stacked Swing panel with two titled sections: the certificate held by the
 * SignRequestContext (owner, serial number, issuer, plus a quality icon and text) and an attribute
 * section with a view button. The constructor pulls the helpers and the shared button listener
 * from the context before building either section. Building records the resource keys it chose for
 * quality and attribute existence in fields, so refreshTexts can look them up again in the current
 * language. refreshTexts dereferences every label, field and border, so it is only usable once the
 * constructor has finished.
 */
package com.fenvibex.gui.details;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import com.fenvibex.batch.signature.MouseHandler;
import com.fenvibex.gui.sign.SignFieldFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.CertificateFormatter;

public class CertificateTab extends JPanel
{
	private SignRequestContext      context      = null;
	private LanguageManager         strings      = null;
	private SwingUiHelper           styles        = null;
	private ActionListener          actionListener = null;

	private TitledBorder certBorder = null;
	private TitledBorder attrBorder = null;

	private JTextField ownerField    = null;
	private JTextField serialField   = null;
	private JTextField issuerField   = null;

	private JButton    detailsButton = null;
	private JButton    viewButton = null;

	private JLabel     qualityLabel   = null;
	private JLabel     ownerLabel    = null;
	private JLabel     serialLabel   = null;
	private JLabel     issuerLabel   = null;
	private JLabel     attrLabel     = null;
	private JLabel     attrValueLabel     = null;

	private String     qualityKey    = null;
	private String     existenceKey   = null;

	public CertificateTab(SignRequestContext context)
	{
		super();
		this.context     = context;
		this.styles       = this.context.getLanguage();
		this.strings     = this.context.getResources();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // Must be set before either panel is built, because both create methods attach this listener
    // to their buttons; Swing ignores a null listener, so the buttons would then do nothing.
    this.actionListener = this.context.getButtonActions();

		JPanel certPanel = createCertificatePanel();

    JPanel attrPanel = createAttributePanel();

		add(Box.createVerticalStrut(5));
		add(certPanel);

    add(Box.createVerticalStrut(5));
    add(attrPanel);

    add(Box.createVerticalStrut(5));
	}

	/**
	 * Translates ui elements to the currently set language.
	 */
	public void refreshTexts()
	{
		// qualityKey was chosen in createCertificatePanel, so the quality text follows the
		// certificate's quality in whatever language is now active.
		qualityLabel.setText(strings.getText(qualityKey));
		ownerLabel.setText(" " + strings.getText("ID_TXT_OWNER"));
		serialLabel.setText(" " + strings.getText("ID_TXT_SERIAL_NUMBER"));
		issuerLabel.setText(" " + strings.getText("ID_TXT_ISSUER"));
		detailsButton.setText(strings.getText("ID_TXT_DETAILS"));

    String attrValueLabelText = " " + strings.getText(this.existenceKey);
    attrValueLabel.setText(attrValueLabelText);
    attrLabel.setText(" " + strings.getText("ID_TXT_CERT_ATTR") + " ");
    viewButton.setText(strings.getText("ID_TXT_VIEW"));

		// A field is re-translated only while it still holds a placeholder that isDefined
		// recognises. A real owner, serial or issuer stays untouched. Detection works only when
		// the shown placeholder equals one of the two phrases isDefined checks.
		if(false == isDefined(ownerField.getText()))
			ownerField.setText(strings.getText("ID_TXT_NOT_DEFINED"));

		if(false == isDefined(serialField.getText()))
			serialField.setText(strings.getText("ID_TXT_NOT_DEFINED"));

		if(false == isDefined(issuerField.getText()))
			issuerField.setText(strings.getText("ID_TXT_NOT_DEFINED"));

		// The borders were kept in fields when the panels were built, so retitling them here
		// changes the existing panels in place.
		certBorder.setTitle(" " + strings.getText("ID_TXT_CERT_DETAILS") + " ");
    attrBorder.setTitle(" " + strings.getText("ID_TXT_CERT_ATTR1") + " ");
	}

	/**
	 * Returns true if argument is not "not defined".
	 * @param	s		the string
	 * @return	boolean
	 */
	public boolean isDefined(String s)
	{
		// Trimming first lets padded text such as "  Not Defined " match case-insensitively and
		// return false. An empty string returns true, and a null argument fails at trim with a
		// NullPointerException.
		s = s.trim();
		if(s.equalsIgnoreCase("nicht definiert") || s.equalsIgnoreCase("not defined"))
		{
			return false;
		} else return true;
	}

	/**
	 * Creates the panel containing the details from the introducing party's certificate.
	 * @return	JPanel
	 */
	public JPanel createCertificatePanel()
	{
		final SignFieldFactory fieldFactory = context.getOptions();
		final RequestData requestData = context.getRequestData();
    final MouseHandler clickListener = new MouseHandler();

    Dimension textfieldsize = new Dimension(300, 20);

    JPanel certPanel = new JPanel();
    JPanel buttonPanel = null;

    // Each value starts as the translated placeholder, so the fields still get text when the
    // context has no certificate.
    String owner = this.strings.getText("ID_TXT_NOT_DEFINED");
		String issuer = this.strings.getText("ID_TXT_NOT_DEFINED");
		String serial = this.strings.getText("ID_TXT_NOT_DEFINED");

    Certificate2 certificate = this.context.getSignRequest();
    // The quality starts as the request data's subject and is replaced at the next step only if
    // the certificate carries a non-null quality of its own.
    String quality = requestData.getSubject();
    Log.debug("certificate quality from parameter >" + quality + "<");
    if (null != certificate)
    {

      owner = certificate.getOwner();
      // An encoded serial number is preferred and passed through CertificateFormatter; the plain
      // serial number is used only when no encoded form exists.
      String  encodedSerial = certificate.getEncodedSerialNumber();
      if (null == encodedSerial)
        serial = certificate.getSerialNumber();
      else
      {
        CertificateFormatter formatter = new CertificateFormatter();
        serial = formatter.format(encodedSerial);
      }
      issuer = certificate.getIssuer();
      if (Log.isDebugEnabled())
        Log.debug("display certificate details; owner >" + owner + "<");

      if (null != certificate.getQuality())
      {
        quality = certificate.getQuality();

        Log.debug("certificate quality from xml >" + quality + "<");
      }
    }
    else
    {
      Log.error("Certificate details is NULL! ");
    }

    ImageIcon cardIcon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");
    ImageIcon cardQualifiedIcon = SwingUiHelper.loadImageIcon("ZertifikatQualifiziert_32x32.png");
    ImageIcon cardAdvancedIcon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");

    //
    // set quality characteristics.
    //
    this.qualityKey  = "ID_TXT_NOT_DEFINED";
    // Mapping, compared case-insensitively: "qualified" and "accredited" both give the qualified
    // icon and text, "advanced" gives the advanced key, and any other non-null value gives the
    // unknown key. A null quality keeps the not-defined key and the default icon. Example:
    // "Accredited" matches the third test and yields ID_TXT_CERT_QUALITY_TYPE_QUALIFIED_TEXT.
    if (null != quality)
    {
      if (quality.equalsIgnoreCase("qualified"))
      {
        cardIcon = cardQualifiedIcon;
        this.qualityKey  = "ID_TXT_CERT_QUALITY_TYPE_QUALIFIED_TEXT";
      }
      else if (quality.equalsIgnoreCase("advanced"))
      {
        cardIcon = cardAdvancedIcon;
        this.qualityKey  = "ID_TXT_CERT_QUALITY_TYPE_ADVANCED_TEXT";
      }
      else if (quality.equalsIgnoreCase("accredited"))
      {
        cardIcon = cardQualifiedIcon;
        this.qualityKey  = "ID_TXT_CERT_QUALITY_TYPE_QUALIFIED_TEXT";
      }
      else
        this.qualityKey  = "ID_TXT_CERT_QUALITY_TYPE_UNKNOWN_TEXT";
    }


		qualityLabel    = createLabel(strings.getText(this.qualityKey));
    ownerLabel    = createLabel(" " + strings.getText("ID_TXT_OWNER"));
    // The full value is also set as the tooltip below, so text that the 300x20 field cuts off can
    // still be read.
    ownerField   = fieldFactory.createTextField(owner, textfieldsize, 1);
    ownerField.setToolTipText(owner);
    // Linux gets an explicit etched border on each of the three fields; other platforms keep
    // whatever border the factory gave them.
    if (true == this.styles.isLinux())
    {
      ownerField.setBorder(BorderFactory.createEtchedBorder());
    }
    // One MouseHandler instance is shared by all three text fields.
    ownerField.addMouseListener(clickListener);
		serialLabel    = createLabel(" " + strings.getText("ID_TXT_SERIAL_NUMBER"));
		serialField   = fieldFactory.createTextField(serial, textfieldsize, 1);
    serialField.addMouseListener(clickListener);
    serialField.setToolTipText(serial);
    if (true == this.styles.isLinux())
    {
      serialField.setBorder(BorderFactory.createEtchedBorder());
    }
		issuerLabel    = createLabel(" " + strings.getText("ID_TXT_ISSUER"));
		issuerField   = fieldFactory.createTextField(issuer, textfieldsize, 1);
    issuerField.addMouseListener(clickListener);
    issuerField.setToolTipText(issuer);

    if (true == this.styles.isLinux())
    {
      issuerField.setBorder(BorderFactory.createEtchedBorder());
    }

		detailsButton = new JButton(strings.getText("ID_TXT_DETAILS"));
    // The action command is what lets the single shared listener tell this button apart from the
    // view button.
    detailsButton.setActionCommand(SignFieldFactory.detailsName);
		detailsButton.addActionListener(this.actionListener);

		JLabel label = new JLabel(cardIcon);

    buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(detailsButton);

    JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new GridBagLayout());
		// One constraints object is reused for every cell. GridBagLayout copies the constraints on
		// each add, so changing them afterwards does not move components already added.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 15);
		c.weightx = 0.1;

		c.gridx = 0; c.gridy = 0; fieldsPanel.add(ownerLabel, c);
		c.gridx = 1; c.gridy = 0; fieldsPanel.add(ownerField, c);

		c.gridx = 0; c.gridy = 1; fieldsPanel.add(serialLabel, c);
		c.gridx = 1; c.gridy = 1; fieldsPanel.add(serialField, c);

		c.gridx = 0; c.gridy = 2; fieldsPanel.add(issuerLabel, c);
		c.gridx = 1; c.gridy = 2; fieldsPanel.add(issuerField, c);
    c.insets = new Insets(5, 5, 5, 15);
    // Switching to NONE and SOUTHEAST keeps the details button at its natural size in the lower
    // right of the second column, beneath the value fields.
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.SOUTHEAST;
		c.gridx = 1; c.gridy = 3; fieldsPanel.add(buttonPanel, c);

    JPanel iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.X_AXIS));
		iconPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		iconPanel.add(label);
		iconPanel.add(Box.createHorizontalStrut(15));
		iconPanel.add(qualityLabel);
    iconPanel.add(Box.createHorizontalGlue());

		certPanel.setLayout(new BoxLayout(certPanel, BoxLayout.Y_AXIS));
    certPanel.add(Box.createVerticalStrut(12));
		certPanel.add(iconPanel);
    certPanel.add(fieldsPanel);
    certPanel.add(Box.createVerticalStrut(5));


    this.certBorder = this.styles.createTitledBorder(this.strings.getText("ID_TXT_CERT_DETAILS"));

    certPanel.setBorder(certBorder);
		return certPanel;
	}

  /**
   * Creates the panel containing some information about the available attributes of the
   * certificate.
   * @return JPanel
   */
  public JPanel createAttributePanel()
  {
    JPanel attrPanel = new JPanel();

    // Whether the attributes are shown as existing depends only on isMailEnabled; the chosen key
    // is stored for refreshTexts.
    if (false == this.context.isMailEnabled())
    {
      this.existenceKey  = "ID_TXT_CERT_ATTR_EXISTENT_NON";
    }
    else
    {
      this.existenceKey  = "ID_TXT_CERT_ATTR_EXISTENT";
    }

    this.attrValueLabel    = createLabel(strings.getText(this.existenceKey));

    ImageIcon attrIcon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");

    attrLabel = new JLabel(" " + strings.getText("ID_TXT_CERT_ATTR") + " ", attrIcon, JLabel.RIGHT);
    attrLabel.setVerticalTextPosition(JLabel.CENTER);

    this.viewButton = new JButton(this.strings.getText("ID_TXT_VIEW"));
    this.viewButton.setActionCommand(SignFieldFactory.chooseName);
    this.viewButton.addActionListener(this.actionListener);
    // The view button is enabled only when the context reports auto-submit; otherwise it is shown
    // but cannot be clicked.
    if (true == this.context.isAutoSubmit())
      this.viewButton.setEnabled(true);
    else
      this.viewButton.setEnabled(false);

    JPanel certPanel = new JPanel();

		certPanel.setLayout(new BoxLayout(certPanel, BoxLayout.X_AXIS));
		certPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		certPanel.add(this.attrLabel);
    certPanel.add(Box.createHorizontalGlue());

    JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(this.viewButton);
    buttonPanel.add(Box.createHorizontalStrut(15));

    JPanel valuePanel = new JPanel();
    valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.X_AXIS));
    valuePanel.add(Box.createHorizontalStrut(10));
    valuePanel.add(this.attrValueLabel);
    valuePanel.add(Box.createHorizontalGlue());

    attrPanel.setLayout(new BoxLayout(attrPanel, BoxLayout.Y_AXIS));
		attrPanel.add(Box.createVerticalStrut(3));
    attrPanel.add(certPanel);
    attrPanel.add(Box.createVerticalStrut(3));
    attrPanel.add(valuePanel);
    attrPanel.add(Box.createVerticalStrut(3));
    attrPanel.add(buttonPanel);
    attrPanel.add(Box.createVerticalStrut(3));

    // Kept in a field so refreshTexts can retitle this section.
    this.attrBorder = this.styles.createTitledBorder(this.strings.getText("ID_TXT_CERT_ATTR1"));
    attrPanel.setBorder(attrBorder);
    return attrPanel;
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
