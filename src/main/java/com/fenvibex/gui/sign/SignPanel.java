package com.fenvibex.gui.sign;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

/**
 * Class SignPanel is a main panel of sign skin application.
 *
 *
 */
public class SignPanel extends JPanel {

    /**
     * The controller context.
     */
    private SignRequestContext controller = null;


    /**
     * The signer information object.
     */
    private AttrCertLoader signerInfo = null;

    /**
     * The language text resources.
     */
    private LanguageManager strings = null;

    /**
     * The button factory object.
     */
    private UiSettings buttonFactory = null;

    /**
     * The general information panel.
     */
    private GeneralPanel generalPanel = null;

    /**
     * The signing certificate panel.
     */
    private CertificatePanel certPanel = null;

    /**
     * The signing environment panel.
     */
    private EnvironmentPanel envPanel = null;

    /**
     * The tabbed pane object.
     */
    private JTabbedPane tabbedPane = null;

    /**
     * The reference for accessing the sign button.
     */
    JButton signButton = null;

    /**
     * The cancel button.
     */
    private JButton cancelButton = null;

    /**
     * The help button.
     */
    private JButton helpButton = null;

    // labels and field values (texts)

    /**
     * The pin label component.
     */
    private JLabel pinLabel = null;

    /**
     * The component for pin type information.
     */
    private JLabel pinTypeValue = null;
    /**
     * The component for card reader information.
     */
    private JLabel cardReaderCaption = null;
    /**
     * The component for retrieving the card reader name.
     */
    private JLabel cardReaderValue = null;
    /**
     * The component for the card type information.
     */
    private JLabel cardTypeCaption = null;
    /**
     * The component for the card type value.
     */
    private JLabel cardTypeValue = null;
    /**
     * The title label.
     */
    private JLabel titleLabel = null;

    /**
     * The cached label for pin information.
     */
    private String pinLabelKey = null;
    /**
     * The cached key for pin type information.
     */
    private String pinTypeKey = null;
    /**
     * The cache key for card reader information.
     */
    private String cardReaderKey = null;
    /**
     * The cache key for card reader value.
     */
    private String cardReaderValueKey = null;
    /**
     * The cache key for card type information.
     */
    private String cardTypeKey = null;

    /**
     * The cache key for card type value.
     */
    private String cardTypeValueKey = null;

    /**
     * True only when the controller supplied a file name; the sign button's starting state in
     * createButtonsPanel depends on it.
     */
    private boolean hasSignedFile = false;

    /**
     * Create a new instance of class SignPanel using the specified
     * controller object as the context.
     *
     * @param controller
     */
    public SignPanel(final SignRequestContext controller) {

        super();
        Logger2.logDebug(" constructor ...");

        this.controller = controller;

        // These must be set before any create method runs, because the title, tabs and info panel
        // all read strings, signerInfo and buttonFactory.
        this.buttonFactory = this.controller.getResources();
        this.strings = this.controller.getLanguage();
        this.signerInfo = this.controller.getAttrCertLoader();

        this.setLayout(new BorderLayout());

        String fileName = this.controller.getFileName();

        Logger2.logDebug(" signed file name - " + fileName);

        // The flag records only whether a file name was given; an empty name still counts as a
        // signed file.
        try {
            if (null != fileName) {
                hasSignedFile = true;
            } else {
                hasSignedFile = false;
            }
        } catch (Exception ex) {
            Logger2.logDebug(ex.getMessage());
        }

        Logger2.logDebug(" going to create a title panel ...");

        // create the title panel and dress with a black etched line border
        JPanel titlePane = this.createTitlePanel();

        Logger2.logDebug(" going to create a tabbed pane ...");
        // The pane must exist before createTabs, which adds the three tabs to it and registers the
        // change listener.
        this.tabbedPane = new JTabbedPane();
        this.createTabs();

        // The buttons panel is built last; it also builds the info panel, which sets the cached
        // keys that refreshTexts relies on.
        Logger2.logDebug(" going to create a buttons panel ...");

        // create the buttons panel and dress with a black etched border
        JPanel buttonsPanel = this.createButtonsPanel();

        // add to the sign panel
        this.add(titlePane, BorderLayout.NORTH);
        // CENTER takes all extra space on resize, so the tabs grow while the title and button
        // areas keep their preferred height.
        this.add(this.tabbedPane, BorderLayout.CENTER);
        this.add(buttonsPanel, BorderLayout.SOUTH);

        // all is done
        Logger2.logDebug(" complete ...");

    }

    /**
     * Refresh the components' textual content for this panel with
     * the current language.
     */
    public void refreshTexts() {

        // Call only after construction and before releaseResources; every label, button and
        // sub-panel is dereferenced without a null check, so a null strings or tabbedPane throws
        // NullPointerException.
        this.titleLabel.setText(this.strings.getText("ID_TXT_SIGN_REQUEST"));

        // setup the sign button
        this.signButton.setText(this.strings.getText("ID_TXT_SIGN"));

        // setup the cancel button
        this.cancelButton.setText(this.strings.getText("ID_TXT_CANCEL"));

        // setup the help button
        this.helpButton.setText(this.strings.getText("ID_TXT_HELP"));

        // get the language text for the tabs
        String generalText = this.strings.getText("ID_TXT_GENERAL");
        String certificateText = this.strings.getText("ID_TXT_SIGN_CERT");
        String environmentText = this.strings.getText("ID_TXT_SIGN_ENVIRONMENT");

        // update the tabs
        this.tabbedPane.setTitleAt(0, generalText);
        // Indices 0, 1 and 2 follow the addTab order in createTabs (general, certificate,
        // environment); reordering the tabs there means changing these as well.
        this.tabbedPane.setTitleAt(1, certificateText);
        this.tabbedPane.setTitleAt(2, environmentText);

        // Only texts with a cached key are translated again; pin, card and reader names read from
        // the signer info have no key and keep their text.
        if (null != this.pinLabelKey) {

            // check for the pin label
            this.pinLabel.setText(this.strings.getText(this.pinLabelKey));
        }

        // An unknown pin name leaves this key null, so the raw name keeps showing after a language
        // change.
        if (null != this.pinTypeKey) {

            // get the text for the pin type
            this.pinTypeValue.setText(this.strings.getText(this.pinTypeKey));
        }

        // The colon is appended here as it is in createInfoPanel, so the caption keeps its suffix
        // after a switch.
        if (null != this.cardReaderKey) {

            // get the text for the card reader
            this.cardReaderCaption.setText(this.strings.getText(this.cardReaderKey) + ":");
        }

        // This key is set only when no reader name was found, so only the fallback message is
        // translated again.
        if (null != this.cardReaderValueKey) {

            // get the text for the card reader value
            this.cardReaderValue.setText(this.strings.getText(this.cardReaderValueKey));
        }

        if (null != this.cardTypeKey) {

            // get the text for the card type
            this.cardTypeCaption.setText(this.strings.getText(this.cardTypeKey) + ":");
        }

        if (null != this.cardTypeValueKey) {

            // get the text for card type
            this.cardTypeValue.setText(this.strings.getText(this.cardTypeValueKey));
        }

        this.generalPanel.refreshTexts();

        this.certPanel.refreshTexts();

        this.envPanel.refreshTexts();

    }

    /**
     * Build the tabs / panels for the sign panel and add them to the
     * specified tabbed pane.
     */
    public void createTabs() {

        Logger2.logDebug(" creating a tabbed pane ...");

        // The general panel comes from the controller and may be shared; the certificate and
        // environment panels are created new for each SignPanel.
        this.generalPanel = this.controller.getGeneralPanel();
        String generalText = this.strings.getText("ID_TXT_GENERAL");

        this.certPanel = new CertificatePanel(this.controller);
        String certificateText = this.strings.getText("ID_TXT_SIGN_CERT");

        this.envPanel = new EnvironmentPanel(this.controller);
        String environmentText = this.strings.getText("ID_TXT_SIGN_ENVIRONMENT");

        // general tab
        this.tabbedPane.addTab(generalText, this.generalPanel);

        // certificate tab
        this.tabbedPane.addTab(certificateText, this.certPanel);

        // environment tab
        this.tabbedPane.addTab(environmentText, this.envPanel);

        // the tabs dynamically don't fit into one row
        // the tabs then by default will be scrolled
        this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        // add a change listener that keeps track of the selected tab
        Logger2.logDebug(" creating a change listeners of tabbed pane ...");
        // The listener comes from the controller, so the selected tab is tracked outside this
        // panel.
        TabChangeListener tabListener = controller.getTabChangeListener();
        this.tabbedPane.addChangeListener(tabListener);

        // With mail enabled, the first entry of the general panel starts selected.
        if (true == this.controller.isMailEnabled()) {

            // select the first entry of the general panel
            this.generalPanel.setSelectedIndex(0);
        }

    }

    /**
     * Create the title panel that appears at the top of the sign panel.
     *
     * @return JPanel is the title panel.
     */
    public JPanel createTitlePanel() {

        JPanel titlePane = new JPanel();

        // let the title pane be opaque
        // set the layout to be a line axis style box
        titlePane.setOpaque(true);
        // A line-axis box with left alignment keeps the icon and title at the left edge.
        titlePane.setLayout(new BoxLayout(titlePane, BoxLayout.LINE_AXIS));

        // load the icon and create a label component
        ImageIcon icon = UiSettings.loadIcon("Signieren_32x32.png");
        this.titleLabel = new JLabel(this.strings.getText("ID_TXT_SIGN_REQUEST"),
                icon,
                JLabel.RIGHT);

        // make sure the alignment is set to the left
        this.titleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // add the label and dress the title panel
        titlePane.add(this.titleLabel);
        titlePane.setBorder(BorderFactory.createEtchedBorder());

        return titlePane;

    }

    /**
     * Create the button panel for the sign panel.
     *
     * @return JPanel is the button panel.
     */
    public JPanel createButtonsPanel() {

        JPanel buttonPane;
        JPanel signButtonPane;
        JPanel cancelButtonPane;
        JPanel helpButtonPane;
        JPanel signPanel;
        JPanel infoPanel;

        //default listeners
        Logger2.logDebug(" get instance of ButtonActions  ...");
        // One listener serves all three buttons and tells them apart by the action command set on
        // each.
        ButtonActions listener = this.controller.getButtonActions();
        Logger2.logDebug(" an instance of ButtonActions  " + listener);


        // create the main button pane
        buttonPane = new JPanel();

        // setup the sign button
        this.signButton = new JButton(this.strings.getText("ID_TXT_SIGN"));
        this.signButton.setActionCommand(SignFieldFactory.signName);
        this.signButton.addActionListener(listener);
        // set not to receive a focus so that it does not
        // get placed onto the focus list
        this.signButton.setFocusTraversalKeysEnabled(false);
        // Together these keep the sign button out of keyboard and click focus; the focus listener
        // below handles the case where it still receives focus.
        this.signButton.setRequestFocusEnabled(false);
        this.signButton.addFocusListener(new SignButtonFocusListener(this));


        // getSignType must not return null. "sign_data" (compared case-insensitively) always
        // enables signing. Otherwise the button is disabled only when there is no file and both
        // the certificate and the signer key are null; for example, no file with a certificate
        // present leaves it enabled.
        if (this.controller.getSignType().equalsIgnoreCase("sign_data")) {
            this.signButton.setEnabled(true);
        } else {
            // test if there is a certificate module
            if ((false == hasSignedFile) && ((null == this.signerInfo.getCertificate())
                    && (null == this.signerInfo.getSignerKey()))) {

                // can't sign if there isn't an existing document
                // as well as not a certificate module
                this.signButton.setEnabled(false);

            }
        }

        // setup the cancel button
        this.cancelButton = new JButton(this.strings.getText("ID_TXT_CANCEL"));
        this.cancelButton.setActionCommand(SignFieldFactory.canselName);
        this.cancelButton.addActionListener(listener);

        // setup the help button
        this.helpButton = new JButton(this.strings.getText("ID_TXT_HELP"));
        this.helpButton.setActionCommand(SignFieldFactory.helpName);
        this.helpButton.addActionListener(listener);

        // The factory wraps each button in its own panel.
        signButtonPane = this.buttonFactory.createButtonPanel(this.signButton);
        cancelButtonPane = this.buttonFactory.createButtonPanel(this.cancelButton);
        helpButtonPane = this.buttonFactory.createButtonPanel(this.helpButton);

        // create the sub button panel for the sign/cancel buttons
        signPanel = new JPanel();
        // The leading glue pushes help, sign and cancel to the right, separated by 15 px gaps,
        // with a 20 px margin after cancel.
        signPanel.setLayout(new BoxLayout(signPanel, BoxLayout.LINE_AXIS));
        signPanel.add(Box.createHorizontalGlue());

        // add the help button to the panel
        signPanel.add(helpButtonPane);

        // add the buttons
        signPanel.add(Box.createHorizontalStrut(15));
        signPanel.add(signButtonPane);
        signPanel.add(Box.createHorizontalStrut(15));
        signPanel.add(cancelButtonPane);
        signPanel.add(Box.createHorizontalStrut(20));

        // Only top and bottom padding of 5 px each.
        signPanel.setBorder(new EmptyBorder(5, 0, 5, 0)); // top, left, bottom, right

        // create the pin/card information panel
        infoPanel = this.createInfoPanel();
        // add some kind of border/inset so that the shade/depth
        // don't meet up too harshly

        infoPanel.setBorder(new EmptyBorder(5, 10, 5, 0));

        // add
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.Y_AXIS));
        // The vertical glue between the info panel and the button row takes any extra height.
        buttonPane.add(infoPanel);
        buttonPane.add(Box.createVerticalGlue());
        buttonPane.add(signPanel);

        // give the button pane an etched look
        buttonPane.setBorder(BorderFactory.createEtchedBorder());

        // finally disable the help button
        this.helpButton.setEnabled(false);

        return buttonPane;

    }

    /**
     * Create the panel containing the pin information and the
     * smart card data based on access to the signer information
     * object.
     *
     * @return JPanel is the information panel.
     */
    private JPanel createInfoPanel() {

        String noneKey;
        JPanel infoPanel;
        GridBagLayout layout;
        GridBagConstraints constraints;

        // This fallback message is shared by the card type and card reader values.
        noneKey = "ID_TXT_ERROR_NO_INFO";

        // This key is always set, so the pin caption is always translated again.
        this.pinLabelKey = "ID_TXT_INPUT_PIN";
        this.pinLabel = new JLabel(this.strings.getText(this.pinLabelKey));

        this.pinTypeValue = new JLabel();

        // A fixed 400 x 15 size keeps a long translated pin type from widening the grid and keeps
        // it to a single line.
        Dimension pinD = new Dimension(400, 15);
        this.pinTypeValue.setPreferredSize(pinD);
        this.pinTypeValue.setMaximumSize(pinD);


        this.cardTypeKey = "ID_TXT_CARD_TYPE";
        // The value keys start as null and are set only in the fallback branches below, so names
        // found on the card are never replaced on refresh.
        this.cardTypeValueKey = null;

        this.cardTypeCaption = new JLabel(this.strings.getText(this.cardTypeKey) + ":");

        this.cardTypeValue = new JLabel();


        this.cardReaderKey = "ID_TXT_CARD_READER";
        this.cardReaderValueKey = null;
        this.cardReaderCaption = new JLabel(this.strings.getText(this.cardReaderKey) + ":");

        this.cardReaderValue = new JLabel();

        // The match is case-insensitive and the first match wins. A null pin type maps to the
        // no-info key. An unrecognised name leaves pinTypeKey unchanged (null on a fresh panel),
        // and the raw name is shown instead.
        String value = this.signerInfo.getPinType();

        if (null != value) {

            if (value.equalsIgnoreCase("qualified")) {

                this.pinTypeKey = "ID_TXT_INPUT_PIN_QUALIFIED";

            }
            else if (value.equalsIgnoreCase("advanced")) {

                this.pinTypeKey = "ID_TXT_INPUT_PIN_ADVANCED";

            }
            else if (value.equalsIgnoreCase(SignFieldFactory.globalPinName)) {

                this.pinTypeKey = "ID_TXT_INPUT_PIN_GLOBAL_PIN";

            }
            else if (value.equalsIgnoreCase(SignFieldFactory.nks4PinName)){

                this.pinTypeKey = "ID_TXT_INPUT_PIN_NKS4_PIN";

            }
            else if (value.equalsIgnoreCase(SignFieldFactory.qesPinName)){

                this.pinTypeKey = "ID_TXT_INPUT_PIN_QES_PIN";

            }
            else if (value.equalsIgnoreCase(SignFieldFactory.siggPinName)){

                this.pinTypeKey = "ID_TXT_INPUT_PIN_SIGG_PIN";

            }
            else if (value.equalsIgnoreCase(SignFieldFactory.signaturPinName)){

                this.pinTypeKey = "ID_TXT_PIN_TYPE_SIGNATURE";

            }

        }
        else {
            this.pinTypeKey = "ID_TXT_ERROR_NO_INFO";
        }


        if (null != this.pinTypeKey) {

            // the pin type is found in the message table
            this.pinTypeValue.setText("<html><b>" + this.strings.getText(this.pinTypeKey) + "</b></html>");

        }
        else {

            // use pin name
            this.pinTypeValue.setText("<html><b>" + value + "</b></html>");
        }


        value = this.signerInfo.getCardType();

        Logger2.logDebug("card type >" + value + "<");

        // The card type is shown as read, untranslated; only the fallback goes through the
        // language table.
        if (null == value) {

            // there is no card type
            // use default message
            this.cardTypeValueKey = noneKey;

            this.cardTypeValue.setText(this.strings.getText(this.cardTypeValueKey));


        }
        else {

            // use the value from getting card type
            this.cardTypeValue.setText("<html><b>" + value + "</b></html>");

        }

        value = this.signerInfo.getCardReader();

        if (null != value) {

            // use the found reader name
            this.cardReaderValue.setText("<html><b>" + value + "</b></html>");

        }
        else {

            // use default message
            this.cardReaderValueKey = noneKey;

            this.cardReaderValue.setText(this.strings.getText(this.cardReaderValueKey));

        }


        // initialize the panel
        infoPanel = new JPanel();
        // The grid has two columns: captions in column 0 and values in column 1, over rows 0 to 2.
        layout = new GridBagLayout();
        infoPanel.setLayout(layout);

        // gridbag constraints to be used
        constraints = new GridBagConstraints();

        // fill horizontally
        constraints.fill = GridBagConstraints.HORIZONTAL;

        // anchor
        constraints.anchor = GridBagConstraints.WEST;

        // horizontal weight
        constraints.weightx = .1;

        // column 0, row 0 - pin label
        constraints.gridx = 0;
        // The same constraints object is reused, so each later add inherits fill, anchor and
        // weight unless they are reset.
        constraints.gridy = 0;
        infoPanel.add(this.pinLabel, constraints);

        // column 1, row 0 - pin type value
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 0;
        infoPanel.add(this.pinTypeValue, constraints);

        // GridBagLayout gives a column the largest weightx among its cells, so both columns end up
        // at .3 and split extra width equally.
        constraints.weightx = .3;

        // column 0, row 1 - card name
        constraints.gridx = 0;
        constraints.gridy = 1;
        infoPanel.add(this.cardTypeCaption, constraints);

        // column 1, row 1 - card name value
        constraints.gridx = 1;
        constraints.gridy = 1;
        infoPanel.add(this.cardTypeValue, constraints);

        constraints.weightx = .3;

        // column 0, row 2 - card reader
        constraints.gridx = 0;
        constraints.gridy = 2;
        infoPanel.add(this.cardReaderCaption, constraints);

        // column 1, row 2 - card reader value
        constraints.gridx = 1;
        constraints.gridy = 2;
        infoPanel.add(this.cardReaderValue, constraints);

        return infoPanel;

    }
    
    /**
     * Release all resources associated with this panel.
     */
    public void releaseResources() {

        // This only drops references; the components stay in this panel. refreshTexts or the
        // create methods would then throw NullPointerException.
        this.generalPanel = null;
        this.certPanel = null;
        this.envPanel = null;
        this.strings = null;
        this.buttonFactory = null;
        this.tabbedPane = null;

        // The call is only a hint to the JVM; collection is not guaranteed.
        System.gc();

    }

}
