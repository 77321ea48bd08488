/*
 * Builds a vertical stack of three titled sections from the context's CertificateInfo: a software
 * section with a logo and environment text, a card reader section with a description, a control
 * value and a PIN state, and a sign card section with two more label/value rows. The constructor
 * creates the sections in that order. Each create method stores its labels and border in fields so
 * that updateTexts can later re-localize them through the LanguageManager. On a language change,
 * values showing the not-defined text are translated again, while real card values stay as they
 * are.
 */
package com.fenvibex.batch.signature;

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

/**
 *
 * This class represents the panel which contains the current smart card data
 *
 */
public class CardInfoPanel extends JPanel {

    private LanguageManager localizer = null;
    private SwingUiHelper componentFactory = null;
    private SignatureContext context = null;
    private TitledBorder softBorder = null;
    private TitledBorder signCardBorder = null;
    private TitledBorder readerBorder = null;
    private JLabel descriptionValue = null;
    private JLabel descriptionLabel = null;
    private JLabel controlLabel = null;
    private JLabel controlValue = null;
    private JLabel pinLabel = null;
    private JLabel typeLabel = null;
    private JLabel typeValue = null;
    private JLabel numberValue = null;
    private JLabel numberLabel = null;
    private JLabel envTextLabel = null;
    /**
     * Language key of the PIN state chosen by createCardReaderPanel, kept as a key rather than as
     * text so updateTexts can translate it again after a language change.
     */
    private String pinStateKey = null;

    /**
     * The constructor
     *
     * @param context the signature context
     */
    public CardInfoPanel(SignatureContext context) {
        this.context = context;
        // Helper and localizer are taken from the context before any create method runs, because
        // all three create methods use them.
        this.componentFactory = this.context.getUiHelper();
        this.localizer = this.context.getLanguageManager();
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Each create method assigns the label and border fields that updateTexts dereferences
        // without null checks, so updateTexts is only usable once construction has finished.
        JPanel panel1 = createSoftwarePanel();
        JPanel panel2 = createCardReaderPanel();
        JPanel panel3 = createSignCardPanel();
        // Three-pixel struts go above, between and below the three sections.
        add(Box.createVerticalStrut(3));
        add(panel1);
        add(Box.createVerticalStrut(3));
        add(panel2);
        add(Box.createVerticalStrut(3));
        add(panel3);
        add(Box.createVerticalStrut(3));
    }

    /**
     * This method updates the strings shown at the panel according to the
     * language that has been selected
     */
    public void updateTexts() {
        // The borders keep their object identity, so only their titles are reset; the panels they
        // decorate need no rebuilding.
        readerBorder.setTitle(localizer.getText("ID_TXT_CARD_READER"));
        signCardBorder.setTitle(localizer.getText("ID_TXT_SIGN_CARD"));
        softBorder.setTitle(localizer.getText("ID_TXT_SOFT"));

        descriptionLabel.setText(" " + localizer.getText("ID_TXT_DESCRIPTION") + ":");

        // A value label is re-translated only while it still reads as not defined. For example,
        // "Nicht definiert" switched to English fails isDefined and gets the new not-defined text,
        // while a real description read from the card is left untouched.
        if(!isDefined(descriptionValue.getText())) {
            descriptionValue.setText(localizer.getText("ID_TXT_NOT_DEFINED"));
        }
        controlLabel.setText(" " + localizer.getText("ID_TXT_CONTROL"));
        if(!isDefined(controlValue.getText())) {
            controlValue.setText(localizer.getText("ID_TXT_NOT_DEFINED"));
        }

        // createCardReaderPanel always sets pinStateKey, so this fallback only matters if that
        // never ran.
        if(null == pinStateKey){
            pinStateKey = "ID_TXT_NOT_DEFINED";
        }
        pinLabel.setText(localizer.getText(pinStateKey));
        typeLabel.setText(" " + localizer.getText("ID_TXT_TYPE") + " ");
        if(!isDefined(typeValue.getText())) {
            typeValue.setText(localizer.getText("ID_TXT_NOT_DEFINED"));
        }
        if(!isDefined(numberValue.getText())) {
            numberValue.setText(localizer.getText("ID_TXT_NOT_DEFINED"));
        }
        numberLabel.setText(" " + localizer.getText("ID_TXT_NUMBER") + " ");
        // The environment text gets a leading space here, although createSoftwarePanel sets it
        // without one.
        String htmlText = " " + localizer.getText("ID_TXT_ENV_TEXT");
        envTextLabel.setText(htmlText);
    }

    /**
     * This method return true if the input parameter is not set to
     * "not defined" or its German equivalent
     *
     * @param input any string
     * @return return true if the input parameter is not set to
     * "not defined" or its German equivalent
     */
    public boolean isDefined(String input) {
        // input must not be null, since trim is called on it at once. Matching ignores case and
        // surrounding blanks, so " NOT DEFINED " returns false; any other text returns true.
        String stringToCheck = input.trim();
        if (   !stringToCheck.equalsIgnoreCase("nicht definiert")
                && !stringToCheck.equalsIgnoreCase("not defined")) {
             return true;
        }
        return false;
    }

    /**
     * This method creates a panel which contains card reader data
     *
     * @return a panel which contains card reader data
     */
    public JPanel createCardReaderPanel() {

        // certificate info contains card data
        CertificateInfo cardInfo = this.context.getCertificateInfo();

        // Start from the not-defined key so that null or any value other than "true"/"false"
        // (ignoring case), such as "yes", leaves the PIN state undefined.
        this.pinStateKey = "ID_TXT_NOT_DEFINED";
        String pinActivation = cardInfo.getCertificateChain();
        if (null != pinActivation) {
            if (pinActivation.equalsIgnoreCase("false")) {
                this.pinStateKey = "ID_TXT_ENV_PIN_FALSE";
            } else if (pinActivation.equalsIgnoreCase("true")) {
                this.pinStateKey = "ID_TXT_ENV_PIN_TRUE";
            }
        }
        // The PIN label is built from the chosen key, and the same key is reused by updateTexts.
        pinLabel = createLabel(localizer.getText(this.pinStateKey));
        // A null from the certificate info falls back to the localized not-defined text, which
        // isDefined later recognises only if the localizer yields one of its two phrases.
        String description = cardInfo.getSignature();
        if (null == description) {
            description = localizer.getText("ID_TXT_NOT_DEFINED");
        }
        descriptionLabel = createLabel(" " + localizer.getText("ID_TXT_DESCRIPTION") + ":");
        descriptionValue = createLabel(description);

        // The control value is read from getValidFrom, with the same not-defined fallback.
        String control = cardInfo.getValidFrom();
        if (null == control) {
            control = localizer.getText("ID_TXT_NOT_DEFINED");
        }
        controlLabel = createLabel(" " + localizer.getText("ID_TXT_CONTROL"));
        controlValue = createLabel(control);

        // create card reader image
        SwingUiHelper componentFactory = this.componentFactory;
        // Icon loading goes through loadIcon, which delegates to the shared SwingUiHelper.
        ImageIcon imageIcon = loadIcon("ChipGold_32x32.png");

        JLabel imageLabel = new JLabel(imageIcon);
        JPanel dataPanel = new JPanel();
        dataPanel.setLayout(new GridBagLayout());

        // Two rows with the label in column 0 and the value in column 1. The same constraints
        // object is reused, so fill, insets and weight carry over to every cell and only gridx and
        // gridy change.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
         // Five pixels above and below each cell, fifteen on the right to separate a label from
         // its value.
         constraints.insets = new Insets(5, 0, 5, 15);
        constraints.weightx = 0.3;

         constraints.gridx = 0;
        constraints.gridy = 0;
        dataPanel.add(descriptionLabel, constraints);

         constraints.gridx = 1;
        constraints.gridy = 0;
        dataPanel.add(descriptionValue, constraints);

         constraints.gridx = 0;
        constraints.gridy = 1;
        dataPanel.add(controlLabel, constraints);

         constraints.gridx = 1;
        constraints.gridy = 1;
        dataPanel.add(controlValue, constraints);

         dataPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
        imageLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
        pinLabel.setBorder(new EmptyBorder(5, 5, 5, 5));

         // Bottom strip, read left to right: a 10x10 rigid spacer, the chip icon, a 20-pixel gap,
         // the PIN label, then glue that pushes everything to the left edge.
         JPanel dataPanelMiddle = new JPanel();
        dataPanelMiddle.setLayout(new BoxLayout(dataPanelMiddle, BoxLayout.X_AXIS));
        dataPanelMiddle.add(Box.createRigidArea(new Dimension(10,10)));
        dataPanelMiddle.add(imageLabel);
        dataPanelMiddle.add(Box.createHorizontalStrut(20));
        dataPanelMiddle.add(pinLabel);
        dataPanelMiddle.add(Box.createHorizontalGlue());

         // The label/value grid fills the center and the icon strip sits below it.
         JPanel finalPanel = new JPanel();
        finalPanel.setLayout(new BorderLayout());
        finalPanel.add(dataPanel, BorderLayout.CENTER);
        finalPanel.add(dataPanelMiddle, BorderLayout.SOUTH);
        // The border is kept in readerBorder so updateTexts can retitle it.
        this.readerBorder = this.componentFactory.createTitledBorder(localizer.getText("ID_TXT_CARD_READER"));
        finalPanel.setBorder(this.readerBorder);
        return finalPanel;
    }

    /**
     * This method creates a panel which contains sign card data
     *
     * @return a panel which contains sign card data
     */
    public JPanel createSignCardPanel() {

        // card description and card name
        String description = null;
        String name = null;

        // certificate info contains card data
        CertificateInfo certInfo = this.context.getCertificateInfo();
        // The type row shows getSerialNumber and the number row shows getIssuer, each falling back
        // to the not-defined text when null.
        description = certInfo.getSerialNumber();
        name = certInfo.getIssuer();

        if (null == description) {
            description = localizer.getText("ID_TXT_NOT_DEFINED");
        }
        if (null == name) {
            name = localizer.getText("ID_TXT_NOT_DEFINED");
        }

        // Labels are padded with a space on both sides; updateTexts rebuilds them with the same
        // padding so the layout width stays consistent.
        typeLabel = createLabel(" " + localizer.getText("ID_TXT_TYPE") + " ");

        typeValue = createLabel(description);
        numberLabel = createLabel(" " + localizer.getText("ID_TXT_NUMBER") + " ");
        numberValue = createLabel(name);
        JPanel dataPanel = new JPanel();
        dataPanel.setLayout(new GridBagLayout());
        // Same two-row label/value grid as the card reader panel, but with insets of 2 above and 5
        // elsewhere.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
         constraints.insets = new Insets(2, 5, 5, 5);
        constraints.weightx = 0.3;

         constraints.gridx = 0;
        constraints.gridy = 0;
        dataPanel.add(typeLabel, constraints);

         constraints.gridx = 1;
        constraints.gridy = 0;
        dataPanel.add(typeValue, constraints);

         constraints.gridx = 0;
        constraints.gridy = 1;
        dataPanel.add(numberLabel, constraints);

         constraints.gridx = 1;
        constraints.gridy = 1;
        dataPanel.add(numberValue, constraints);

         // The border goes straight on the data panel, and a reference is kept for updateTexts.
         this.signCardBorder = this.componentFactory.createTitledBorder(localizer.getText("ID_TXT_SIGN_CARD"));
        dataPanel.setBorder(this.signCardBorder);
        return dataPanel;
    }

    /**
     * This method creates a panel which contains the software data
     *
     * @return a panel which contains the software data
     */
    public JPanel createSoftwarePanel() {
        String labelText = "";

        // The environment text is looked up once here and again in updateTexts.
        labelText = localizer.getText("ID_TXT_ENV_TEXT");

        SwingUiHelper componentFactory = this.componentFactory;
        ImageIcon icon1 = loadIcon("OLLogo_32x32.png");
        JLabel logoImage = new JLabel(icon1);
        // Ten pixels of padding around both the logo and the text.
        logoImage.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.envTextLabel = createLabel(labelText);
        this.envTextLabel.setBorder(new EmptyBorder(10, 10, 10, 10));

         // Horizontal row: a rigid spacer, the logo, a 15-pixel gap, the text, then glue that
         // keeps them left-aligned.
         JPanel finalPanel = new JPanel();
        finalPanel.setLayout(new BoxLayout(finalPanel, BoxLayout.X_AXIS));
        finalPanel.add(Box.createRigidArea(new Dimension(10,10)));
        finalPanel.add(logoImage);
        finalPanel.add(Box.createHorizontalStrut(15));
        finalPanel.add(this.envTextLabel);
        finalPanel.add(Box.createHorizontalGlue());

         // Saved in softBorder for retitling by updateTexts.
         this.softBorder = this.componentFactory.createTitledBorder(localizer.getText("ID_TXT_SOFT"));
        finalPanel.setBorder(this.softBorder);
        return finalPanel;
    }

    /**
     * This method creates a new JLabel containing the text passed in as an argument
     *
     * @param text the text of the label
     * @return a new JLabel
     */
    public JLabel createLabel(String text) {
        // Every label in this panel is built here, with default JLabel settings apart from its
        // text.
        JLabel label = new JLabel();
        label.setText(text);
        return label;
    }

    /**
     * This method loads an image based on its filename
     *
     * @param fileName the name of the file to be loaded
     * @return the loaded image icon
     */
    public ImageIcon loadIcon(String fileName) {
        // Name resolution and loading failures are left to the helper's loadImageIcon.
        return this.componentFactory.loadImageIcon(fileName);
    }
}
