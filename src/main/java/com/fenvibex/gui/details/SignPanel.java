/*
 * Builds the signing request panel: a title strip with an icon, a three-tab pane (general,
 * certificate, environment) in the centre, and a bottom area with card details and the sign,
 * cancel and help buttons. The constructor takes the text lookup, UI helper and request data from
 * the SignRequestContext, then runs createTitlePanel, createTabs and createButtonPanel in that
 * order; each fills fields that refreshTexts later rewrites. Message keys for the PIN, card type
 * and card reader rows are kept in fields so refreshTexts can translate them again after a
 * language change. Values shown as they come from the request data keep a null key and are left
 * alone.
 */
package com.fenvibex.gui.details;

import java.awt.BorderLayout;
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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.fenvibex.gui.sign.SignFieldFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

public class SignPanel extends JPanel {

    private SignRequestContext session = null;
    private RequestData cardInfo = null;
    private LanguageManager texts = null;
    private SwingUiHelper factory = null;

    private SignatureInfoPanel generalTab = null;
    private CertificateTab certificateTab = null;
    private EnvironmentTab environmentTab = null;
    private JTabbedPane tabs = null;

    JButton signButton = null;
    private JButton cancelButton = null;
    private JButton helpButton = null;
    private JLabel pinLabel = null;
    private JLabel pinValue = null;
    private JLabel cardReaderLabel = null;
    private JLabel cardReaderValue = null;
    private JLabel cardTypeLabel = null;
    private JLabel cardTypeValue = null;

    private JLabel titleLabel = null;

    /**
     * Each row has a key for its label and a key for its value. A null key means the label shows a
     * value from the request data, or nothing, and refreshTexts skips it.
     */
    private String pinKey = null;
    private String pinTextKey = null;

    private String cardReaderKey = null;
    private String cardReaderValueKey = null;

    private String cardTypeKey = null;
    private String cardTypeValueKey = null;

    /**
     * True when the context has a document path. createButtonPanel uses it to decide whether the
     * sign button starts disabled.
     */
    private boolean signedFileLoaded = false;

    public SignPanel(SignRequestContext session) {
        super();
        Log.debug(" constructor ...");
        this.session = session;
        // The field types show the roles: getLanguage supplies the SwingUiHelper and getResources
        // supplies the LanguageManager.
        factory = this.session.getLanguage();
        texts = this.session.getResources();
        cardInfo = this.session.getRequestData();
        setLayout(new BorderLayout());
        String fileName = this.session.getDocumentPath();
        Log.debug(" signed file name - " + fileName);
        try {
            if (null != fileName) {
                signedFileLoaded = true;
            } else {
                signedFileLoaded = false;
            }
        } catch (Exception e) {
            Log.debug(e.getMessage());
        }
        Log.debug(" going to create a title panel ...");
        // The title, tabs and buttons are all created here, so refreshTexts must not run before
        // the constructor ends. tabs is assigned before createTabs because that method adds to it.
        JPanel titlePanel = createTitlePanel();
        Log.debug(" going to create a tabbed pane ...");
        tabs = new JTabbedPane();
        createTabs();
        Log.debug(" going to create a buttons panel ...");
        JPanel buttonPanel = createButtonPanel();
        add(titlePanel, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        Log.debug(" complete ...");
    }

    /**
     * Translates every stored key again, for use after the language changes. Tab titles are set by
     * index 0 to 2, which matches the order in which createTabs adds them. The three child tabs
     * then refresh themselves.
     */
    public void refreshTexts() {
        titleLabel.setText(texts.getText("ID_TXT_SIGN_REQUEST"));
        signButton.setText(texts.getText("ID_TXT_SIGN"));
        cancelButton.setText(texts.getText("ID_TXT_CANCEL"));
        helpButton.setText(texts.getText("ID_TXT_HELP"));

        final String tabGeneral = texts.getText("ID_TXT_GENERAL");
        final String tabCert = texts.getText("ID_TXT_SIGN_CERT");
        final String tabEnv = texts.getText("ID_TXT_SIGN_ENVIRONMENT");
        tabs.setTitleAt(0, tabGeneral);
        tabs.setTitleAt(1, tabCert);
        tabs.setTitleAt(2, tabEnv);

        if (null != pinKey) {
            pinLabel.setText(texts.getText(pinKey));
        }
        if (null != pinTextKey) {
            pinValue.setText(texts.getText(pinTextKey));
        }

        if (null != cardReaderKey) {
            // The reader and type labels get the same trailing colon they were given in
            // createCardInfoPanel.
            cardReaderLabel.setText(texts.getText(cardReaderKey) + ":");
        }
        if (null != cardReaderValueKey) {
            cardReaderValue.setText(texts.getText(cardReaderValueKey));
        }

        if (null != cardTypeKey) {
            cardTypeLabel.setText(texts.getText(cardTypeKey) + ":");
        }
        if (null != cardTypeValueKey) {
            cardTypeValue.setText(texts.getText(cardTypeValueKey));
        }
        generalTab.refreshTexts();
        certificateTab.refreshTexts();
        environmentTab.refreshTexts();
    }

    /**
     * tabs must already exist. The general tab is not built here; it is taken from
     * session.getPresenter(), so the context holds the same panel instance. The certificate and
     * environment tabs are new objects. Calling this twice adds a second set of three tabs.
     */
    public void createTabs() {
        Log.debug(" creating a tabbed pane ...");

        generalTab = session.getPresenter();
        final String tabGeneral = texts.getText("ID_TXT_GENERAL");

        certificateTab = new CertificateTab(session);
        final String tabCert = texts.getText("ID_TXT_SIGN_CERT");

        environmentTab = new EnvironmentTab(session);
        final String tabEnv = texts.getText("ID_TXT_SIGN_ENVIRONMENT");

        tabs.addTab(tabGeneral, generalTab);
        tabs.addTab(tabCert, certificateTab);
        tabs.addTab(tabEnv, environmentTab);
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        Log.debug(" creating a change listeners of tabbed pane ...");
        DialogHelper dHelper = session.getDialogHelper();
        // The context's DialogHelper is notified of every tab switch.
        tabs.addChangeListener(dHelper);

        // In mail mode the first email signature, at index 0, is selected in the general tab.
        if (true == session.isMailMode()) {
            generalTab.selectEmailSignature(0);
        }
    }

    /**
     * Keeps titleLabel in a field so refreshTexts can change its text. The icon is loaded by file
     * name through SwingUiHelper.
     */
    public JPanel createTitlePanel() {
        final JPanel mailPanel = new JPanel();
        mailPanel.setOpaque(true);
        mailPanel.setLayout(new BoxLayout(mailPanel, BoxLayout.LINE_AXIS));
        ImageIcon icon = SwingUiHelper.loadImageIcon("Signieren_32x32.png");
        titleLabel = new JLabel(texts.getText("ID_TXT_SIGN_REQUEST"), icon, SwingConstants.RIGHT);
        titleLabel.setAlignmentX(LEFT_ALIGNMENT);
        mailPanel.add(titleLabel);
        mailPanel.setBorder(BorderFactory.createEtchedBorder());
        return mailPanel;
    }

    /**
     * Stacks the card info rows on top, then vertical glue, then a right-aligned row of help, sign
     * and cancel buttons. All three buttons send their SignFieldFactory command name to the
     * context's SigningActionListener.
     */
    public JPanel createButtonPanel() {

        Log.debug(" get instance of ButtonActions  ...");

        SigningActionListener als = session.getButtonActions();

        Log.debug(" an instance of ButtonActions  " + als);

        JPanel result = new JPanel();

        signButton = new JButton(texts.getText("ID_TXT_SIGN"));
        signButton.setActionCommand(SignFieldFactory.signName);
        signButton.addActionListener(als);
        // The sign button ignores focus traversal keys and does not request focus when clicked. A
        // SignFocusListener holding this panel still receives its focus events.
        signButton.setFocusTraversalKeysEnabled(false);
        signButton.setRequestFocusEnabled(false);

        SignFocusListener flistener = new SignFocusListener(this);
        signButton.addFocusListener(flistener);

        // check for the required signature type and display the button accordingly
        if (true == session.getSignMode().equalsIgnoreCase("sign_data")) {
            signButton.setEnabled(true);
        } else {
            if ((false == signedFileLoaded) && ((null == cardInfo.getAttrCert()) && (null == cardInfo.getSubject()))) {
                signButton.setEnabled(false);
            }
        }

        cancelButton = new JButton(texts.getText("ID_TXT_CANCEL"));
        cancelButton.setActionCommand(SignFieldFactory.canselName);
        cancelButton.addActionListener(als);

        helpButton = new JButton(texts.getText("ID_TXT_HELP"));
        helpButton.setActionCommand(SignFieldFactory.helpName);
        helpButton.addActionListener(als);

        JPanel aPanel = factory.createButtonPanel(signButton);
        JPanel bPanel = factory.createButtonPanel(cancelButton);
        JPanel cPanel = factory.createButtonPanel(helpButton);
        JPanel aggregate = new JPanel();
        aggregate.setLayout(new BoxLayout(aggregate, BoxLayout.LINE_AXIS));

        // The glue comes first so the buttons sit at the right edge. The 15 px struts separate
        // them and the last 20 px strut keeps them off the border.
        aggregate.add(Box.createHorizontalGlue());
        aggregate.add(cPanel);
        aggregate.add(Box.createHorizontalStrut(15));
        aggregate.add(aPanel);
        aggregate.add(Box.createHorizontalStrut(15));
        aggregate.add(bPanel);
        aggregate.add(Box.createHorizontalStrut(20));
        aggregate.setBorder(new EmptyBorder(5, 0, 5, 0));
        
        JPanel infoPanel = createCardInfoPanel();
        infoPanel.setBorder(new EmptyBorder(5, 10, 5, 0));

        result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
        result.add(infoPanel);
        result.add(Box.createVerticalGlue());
        result.add(aggregate);
        result.setBorder(BorderFactory.createEtchedBorder());
        
        // Help ends up disabled even though it has a listener attached.
        helpButton.setEnabled(false);
        
        return result;
    }

    /**
     * Fills the three label/value rows and their key fields. Values found in the request data are
     * shown in bold through HTML and keep a null key. A missing value falls back to
     * ID_TXT_ERROR_NO_INFO, which is stored as the key and so is translated again on refresh.
     */
    private JPanel createCardInfoPanel() {

        final String textSource = "ID_TXT_ERROR_NO_INFO";
        
        pinKey = "ID_TXT_INPUT_PIN";
        pinLabel = new JLabel(texts.getText(pinKey));
        pinValue = new JLabel();
        // The preferred and maximum sizes fix the PIN value label at 400 by 15 pixels.
        Dimension dim = new Dimension(400, 15);
        pinValue.setPreferredSize(dim);
        pinValue.setMaximumSize(dim);
        
        cardTypeKey = "ID_TXT_CARD_TYPE";
        cardTypeValueKey = null;
        cardTypeLabel = new JLabel(texts.getText(cardTypeKey) + ":");
        cardTypeValue = new JLabel();
        
        cardReaderKey = "ID_TXT_CARD_READER";
        cardReaderValueKey = null;
        cardReaderLabel = new JLabel(texts.getText(cardReaderKey) + ":");
        cardReaderValue = new JLabel();

        // The key id picks the PIN hint. A null id maps to the no-info text, and a known name
        // (case ignored) maps to its own key. An unknown id leaves pinTextKey unset, so the raw id
        // itself is shown in bold. Example: "Advanced" gives ID_TXT_INPUT_PIN_ADVANCED, while
        // "foo" is displayed as foo.
        String type = cardInfo.getKeyId();

        if (null != type) {
            if (true == type.equalsIgnoreCase("qualified")) {
                pinTextKey = "ID_TXT_INPUT_PIN_QUALIFIED";
            } else if (true == type.equalsIgnoreCase("advanced")) {
                pinTextKey = "ID_TXT_INPUT_PIN_ADVANCED";
            } else if (true == type.equalsIgnoreCase(SignFieldFactory.globalPinName)) {
                pinTextKey = "ID_TXT_INPUT_PIN_GLOBAL_PIN";
            } else if (true == type.equalsIgnoreCase(SignFieldFactory.nks4PinName)) {
                pinTextKey = "ID_TXT_INPUT_PIN_NKS4_PIN";
            } else if (true == type.equalsIgnoreCase(SignFieldFactory.qesPinName)) {
                pinTextKey = "ID_TXT_INPUT_PIN_QES_PIN";
            } else if (true == type.equalsIgnoreCase(SignFieldFactory.siggPinName)) {
                pinTextKey = "ID_TXT_INPUT_PIN_SIGG_PIN";
            } else if (true == type.equalsIgnoreCase(SignFieldFactory.signaturPinName)) {
                pinTextKey = "ID_TXT_PIN_TYPE_SIGNATURE";
            }
        } else {
            pinTextKey = textSource;
        }

        if (null != pinTextKey) {
            pinValue.setText("<html><b>" + texts.getText(pinTextKey) + "</b></html>");
        } else {
            pinValue.setText("<html><b>" + type + "</b></html>");
        }

        // The card type row shows the request's serial and the card reader row shows its digest,
        // each in bold, or the no-info text when the value is null.
        String serial = cardInfo.getSerial();
        Log.debug("card type >" + serial + "<");

        if (null == serial) {
            cardTypeValueKey = textSource;
            cardTypeValue.setText(texts.getText(cardTypeValueKey));
        } else {
            cardTypeValue.setText("<html><b>" + serial + "</b></html>");
        }

        String name = cardInfo.getDigest();
        if (null != name) {
            cardReaderValue.setText("<html><b>" + name + "</b></html>");
        } else {
            cardReaderValueKey = textSource;
            cardReaderValue.setText(texts.getText(cardReaderValueKey));
        }

        // Labels go in column 0 and values in column 1, with rows 0 to 2 for PIN, card type and
        // reader; cells fill horizontally and anchor west. GridBagLayout uses the largest weight
        // in each column, so both columns end at 0.3 and share spare width equally.
        JPanel summaryPanel = new JPanel();
        summaryPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.1;
        gbc.gridx = 0;
        gbc.gridy = 0;

        summaryPanel.add(pinLabel, gbc);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 1;
        gbc.gridy = 0;
        summaryPanel.add(pinValue, gbc);
        gbc.weightx = 0.3;
        gbc.gridx = 0;
        gbc.gridy = 1;
        summaryPanel.add(cardTypeLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        summaryPanel.add(cardTypeValue, gbc);
        gbc.weightx = 0.3;
        gbc.gridx = 0;
        gbc.gridy = 2;
        summaryPanel.add(cardReaderLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 2;
        summaryPanel.add(cardReaderValue, gbc);

        return summaryPanel;
    }

    /**
     * Drops the references to the tabs, helper, text lookup and tab pane, then asks for a garbage
     * collection, which the JVM may ignore. After this, refreshTexts and createTabs would fail on
     * null fields.
     */
    public void release() {

        generalTab = null;
        certificateTab = null;
        environmentTab = null;
        factory = null;
        texts = null;
        tabs = null;
        System.gc();
    }
}
