/*
 * Builds the certificate tab of the signing dialog: a details box with the certificate's owner,
 * serial number, issuer and signature type, and an attributes box that says whether certificate
 * attributes exist. The constructor calls createDetailsPanel and then createAttributesPanel, and
 * each stores its labels, fields, buttons, borders and chosen text keys in fields. refreshTexts
 * reads those fields again to reapply the current language, so it must run only after construction
 * has finished. Values come from the shared SignatureContext, and both buttons report to the
 * context's single action listener.
 */
package com.fenvibex.batch.signature;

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

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * Panel stacked top to bottom, with 5-pixel struts above, between and below the two boxes.
 */
public class CertificatePanel extends JPanel 
{
   private SignatureContext context               =  null;
   private LanguageManager localizer        =  null;
   private SwingUiHelper uiFactory            =  null;
   private ActionListener actionListener    =  null;
   private TitledBorder detailsBorder       =  null;
   private TitledBorder attributesBorder    =  null;

   private JTextField ownerField            =  null;
   private JTextField serialField           =  null;
   private JTextField issuerField           =  null;
   
   private JButton detailsButton            =  null;
   private JButton chooseButton             =  null;
   
   private JLabel typeLabel                 =  null;
   private JLabel ownerLabel                =  null;
   private JLabel serialLabel               =  null;
   private JLabel issuerLabel               =  null;
   private JLabel attributeLabel            =  null;
   private JLabel existenceLabel            =  null;

   /**
    * Text key for the signature type, chosen in createDetailsPanel and looked up again in
    * refreshTexts, so a language switch keeps the same type.
    */
   private String typeKey                   =  null;
   /**
    * Text key for the attribute existence message, chosen in createAttributesPanel and looked up
    * again in refreshTexts.
    */
   private String existenceKey              =  null;
   
   public CertificatePanel(SignatureContext context) 
   {
      super();
      this.context = context;
      this.uiFactory = this.context.getUiHelper();
      this.localizer = this.context.getLanguageManager();
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      this.actionListener = this.context.getActionListener();
      JPanel detailsPanel = createDetailsPanel();
      JPanel attributesPanel = createAttributesPanel();
      this.add(Box.createVerticalStrut(5));
      this.add(detailsPanel);
      this.add(Box.createVerticalStrut(5));
      this.add(attributesPanel);
      this.add(Box.createVerticalStrut(5));      
   }

   /**
    * Sets every visible text again from the stored keys. The leading and trailing spaces match
    * what the create methods used, so the layout stays the same.
    */
   public void refreshTexts()
   {
      this.typeLabel.setText(this.localizer.getText(this.typeKey));
      this.ownerLabel.setText(" " + this.localizer.getText("ID_TXT_OWNER"));
      this.serialLabel.setText(" " + this.localizer.getText("ID_TXT_SERIAL_NUMBER"));
      this.issuerLabel.setText(" " + this.localizer.getText("ID_TXT_ISSUER"));
      this.detailsButton.setText(this.localizer.getText("ID_TXT_DETAILS"));
      String existenceText = " " + this.localizer.getText(this.existenceKey);
      this.existenceLabel.setText(existenceText);
      this.attributeLabel.setText(" " + this.localizer.getText("ID_TXT_CERT_ATTR") + " ");
      this.chooseButton.setText(this.localizer.getText("ID_TXT_CERT_CHOOSE"));
      
      // A field still showing the placeholder in either language is rewritten in the current
      // language. Real certificate values pass isDefined and are kept as they are.
      if (false == isDefined(this.ownerField.getText()))
      {
         this.ownerField.setText(this.localizer.getText("ID_TXT_NOT_DEFINED"));
      }
      if (false == isDefined(this.serialField.getText()))
      {
         this.serialField.setText(this.localizer.getText("ID_TXT_NOT_DEFINED"));
      }
      if (false == isDefined(this.issuerField.getText()))
      {
         this.issuerField.setText(this.localizer.getText("ID_TXT_NOT_DEFINED"));
      }
      
      // Titled borders are replaced only in their title text. The caller has to repaint for the
      // new title to show.
      this.detailsBorder.setTitle(" " + this.localizer.getText("ID_TXT_CERT_DETAILS") + " ");
      this.attributesBorder.setTitle(" " + this.localizer.getText("ID_TXT_CERT_ATTR1") + " ");
   }

   // The German and English "not defined" placeholder texts count as undefined.
   public boolean isDefined(String value)
   {
      // Surrounding spaces are removed before the comparison, and case is ignored, so " Not
      // Defined " counts as the placeholder too. A null value throws NullPointerException here.
      value = value.trim();
      if ((value.equalsIgnoreCase("nicht definiert")) || 
          (value.equalsIgnoreCase("not defined")))
      {
         return(1 == 0);
      }
      else
      {
         return(1 == 1);
      }
   }
   /**
    * Builds the details box. Each field starts with the localized placeholder and is replaced only
    * when the context holds a certificate. The box has a top row with an icon and the type label,
    * then a grid of three label and field rows with the details button underneath.
    */
   public JPanel createDetailsPanel() 
   {
      TextFieldFactory componentFactory = this.context.getComponentFactory();
      CertificateInfo info = this.context.getCertificateInfo();
      MouseHandler mouseHandler = new MouseHandler();
      Dimension certDimension = new Dimension(240, 20);
      JPanel panel = new JPanel();
      String owner = this.localizer.getText("ID_TXT_NOT_DEFINED");
      String issuer = localizer.getText("ID_TXT_NOT_DEFINED");
      String serial = localizer.getText("ID_TXT_NOT_DEFINED");
      Certificate2 cert = this.context.getCertificate();

      // With no certificate, all three fields keep the "not defined" text, which refreshTexts can
      // later translate.
      if (cert != null)
      {
         owner = cert.getOwner();
         serial = cert.getSerialNumber();
         issuer = cert.getIssuer();
      }

      String subject = info.getSubject();
      this.typeKey = "ID_TXT_NOT_DEFINED";
      
      // The subject from CertificateInfo is compared, ignoring case, with three TextFieldFactory
      // keys in order. For example, a subject equal to advancedKey selects
      // ID_TXT_SIGNATURE_TYPE_ADVANCED_TEXT, and a subject matching none of them falls through to
      // the UNKNOWN text.
      if (subject.equalsIgnoreCase(TextFieldFactory.qualifiedKey)) 
      {
         this.typeKey = "ID_TXT_SIGNATURE_TYPE_QUALIFIED_TEXT";
      } 
      else 
      {
         if (subject.equalsIgnoreCase(TextFieldFactory.advancedKey)) 
         {
            this.typeKey = "ID_TXT_SIGNATURE_TYPE_ADVANCED_TEXT";
         } 
         else 
         {
            if (subject.equalsIgnoreCase(TextFieldFactory.accreditedKey)) 
            {
               this.typeKey = "ID_TXT_SIGNATURE_TYPE_ACCREDITED_TEXT";
            } 
            else 
            {
               this.typeKey = "ID_TXT_SIGNATURE_TYPE_UNKNOWN_TEXT";
            }
         }
      }
      this.typeLabel = createLabel(this.localizer.getText(this.typeKey));
      this.ownerLabel = createLabel(" " + this.localizer.getText("ID_TXT_OWNER"));
      // Read-only fields are 240x20. The tooltip repeats the full value, which helps when it is
      // wider than the field.
      this.ownerField = componentFactory.createReadOnlyField(owner, certDimension, 1);
      this.ownerField.setToolTipText(owner);
      this.ownerField.setBackground(this.uiFactory.getBackgroundColor());
      // On Linux each field gets an etched border in addition to the shared background color.
      if (true == this.uiFactory.isLinux())
      {
         this.ownerField.setBorder(BorderFactory.createEtchedBorder());
      }
      // The same MouseHandler instance is shared by all three fields.
      this.ownerField.addMouseListener(mouseHandler);
      this.serialLabel = createLabel(" "+this.localizer.getText("ID_TXT_SERIAL_NUMBER"));
      this.serialField = componentFactory.createReadOnlyField(serial, certDimension, 1);
      this.serialField.addMouseListener(mouseHandler);
      this.serialField.setToolTipText(serial);
      this.serialField.setBackground(this.uiFactory.getBackgroundColor());
      if (true == this.uiFactory.isLinux())
      {
         this.serialField.setBorder(BorderFactory.createEtchedBorder());
      }
      this.issuerLabel = createLabel(" " + this.localizer.getText("ID_TXT_ISSUER"));
      this.issuerField = componentFactory.createReadOnlyField(issuer, certDimension, 1);
      this.issuerField.addMouseListener(mouseHandler);
      this.issuerField.setToolTipText(issuer);
      this.issuerField.setBackground(this.uiFactory.getBackgroundColor());
      if (true == this.uiFactory.isLinux())
      {
         this.issuerField.setBorder(BorderFactory.createEtchedBorder());
      }
      
      // Clicks on the details button go to the context's shared action listener.
      // TextFieldFactory.detailsKey is handed to the helper along with the label.
      this.detailsButton = 
         this.uiFactory.createButton(
            this.localizer.getText("ID_TXT_DETAILS"),
            TextFieldFactory.detailsKey);
            
      this.detailsButton.addActionListener(this.actionListener);
      ImageIcon ownerIcon = loadIcon("Zertifikat_32x32.png");
      JLabel ownerIconLabel = new JLabel(ownerIcon);
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(this.detailsButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
      JPanel subPanel = new JPanel();
      subPanel.setLayout(new GridBagLayout());
      // A single constraints object is reused for every cell, so each setting stays in force until
      // it is changed. Labels go in column 0 and fields in column 1, on rows 0 to 2, and weightx
      // 0.5 gives both columns extra width.
      GridBagConstraints gridConstraints = new GridBagConstraints();
      gridConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints.insets = new Insets(5, 5, 5, 5);
      gridConstraints.weightx = 0.5;
      gridConstraints.gridx = 0;
      gridConstraints.gridy = 0;
      subPanel.add(this.ownerLabel, gridConstraints);
      gridConstraints.gridx = 1;
      gridConstraints.gridy = 0;
      subPanel.add(this.ownerField, gridConstraints);
      gridConstraints.gridx = 0;
      gridConstraints.gridy = 1;
      subPanel.add(this.serialLabel, gridConstraints);
      gridConstraints.gridx = 1;
      gridConstraints.gridy = 1;
      subPanel.add(this.serialField, gridConstraints);
      gridConstraints.gridx = 0;
      gridConstraints.gridy = 2;
      subPanel.add(this.issuerLabel, gridConstraints);
      gridConstraints.gridx = 1;
      gridConstraints.gridy = 2;
      subPanel.add(this.issuerField, gridConstraints);
      // From here on, fill NONE and the SOUTHEAST anchor keep the button panel at its preferred
      // size, in the bottom-right of row 3.
      gridConstraints.fill = GridBagConstraints.NONE;
      gridConstraints.anchor = GridBagConstraints.SOUTHEAST;
      gridConstraints.gridx = 1;
      gridConstraints.gridy = 3;
      subPanel.add(buttonPanel, gridConstraints);
      JPanel labelPanel = new JPanel();
      labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
      labelPanel.add(Box.createRigidArea(new Dimension(10, 10)));
      labelPanel.add(ownerIconLabel);
      labelPanel.add(Box.createHorizontalStrut(15));
      labelPanel.add(this.typeLabel);
      labelPanel.add(Box.createHorizontalGlue());

      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(Box.createVerticalStrut(12));
      panel.add(labelPanel);
      panel.add(subPanel);
      // The border is kept in a field so refreshTexts can change its title later.
      this.detailsBorder = this.uiFactory.createTitledBorder(
         this.localizer.getText("ID_TXT_CERT_DETAILS"));
      panel.setBorder(this.detailsBorder);
      return (panel);
   }

   /**
    * Builds the attributes box: an icon label, the existence message, and a choose button,
    * separated by vertical struts.
    */
   public JPanel createAttributesPanel()
   {
      // The negative message is the default. It changes only when the context reports that a
      // certificate exists.
      this.existenceKey = "ID_TXT_CERT_ATTR_EXISTENT_NON";
      if (true == this.context.isCertificateExisting())
      {
         this.existenceKey = "ID_TXT_CERT_ATTR_EXISTENT";
      }
      
      this.existenceLabel = createLabel(this.localizer.getText(this.existenceKey));
      ImageIcon attributesIcon = loadIcon("Zertifikat_32x32.png");
      // Icon and text share one label. The icon sits to the left of the text and is vertically
      // centered with it.
      this.attributeLabel = new JLabel(" " + this.localizer.getText("ID_TXT_CERT_ATTR") + " ", attributesIcon, JLabel.RIGHT);
      this.attributeLabel.setVerticalTextPosition(JLabel.CENTER);
      this.chooseButton = 
         this.uiFactory.createButton(
            this.localizer.getText("ID_TXT_CERT_CHOOSE"),
            TextFieldFactory.chooseKey);
      this.chooseButton.addActionListener(this.actionListener);
      // The choose button starts disabled, and this class never enables it again.
      this.chooseButton.setEnabled(false);
      JPanel labelPanel = new JPanel();
      labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
      labelPanel.add(Box.createRigidArea(new Dimension(10, 10)));
      labelPanel.add(this.attributeLabel);
      labelPanel.add(Box.createHorizontalGlue());
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(this.chooseButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
      JPanel subPanel1 = new JPanel();
      subPanel1.setLayout(new BoxLayout(subPanel1, BoxLayout.X_AXIS));
      subPanel1.add(Box.createRigidArea(new Dimension(10, 10)));
      subPanel1.add(this.existenceLabel);
      subPanel1.add(Box.createHorizontalGlue());
      
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(Box.createVerticalStrut(12));      
      panel.add(labelPanel);
      panel.add(Box.createVerticalStrut(15));
      panel.add(subPanel1);
      panel.add(Box.createVerticalStrut(12));
      panel.add(buttonPanel);
      panel.add(Box.createVerticalStrut(12));
      this.attributesBorder = this.uiFactory.createTitledBorder(
         this.localizer.getText("ID_TXT_CERT_ATTR1"));
      panel.setBorder(this.attributesBorder);
      return (panel);
   }


   /**
    * Wraps a given text in a plain JLabel. All text labels on this panel are made this way.
    */
   public JLabel createLabel(String label) 
   {
      JLabel infoLabel = new JLabel();
      infoLabel.setText(label);
      return (infoLabel);
   }

   /**
    * Passes the icon path to the UI helper, so the lookup works the same way as for other dialog
    * icons.
    */
   public ImageIcon loadIcon(String iconPath) 
   {
      return (this.uiFactory.loadImageIcon(iconPath));
   }
}
