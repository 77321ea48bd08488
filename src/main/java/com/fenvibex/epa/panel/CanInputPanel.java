/*
 * Wizard page where the user types the CAN: a statement, a warning with a language- and
 * contrast-specific image, and an input row with a masked field, a checking label and a loading
 * icon. Digits never reach the field directly. CanKeyListener consumes each typed digit and calls
 * appendDigit, which appends it to canValue and redraws one mask character per digit. Reaching
 * canLength digits notifies the next button and blocks more input, while Backspace or Delete
 * clears the whole entry through refresh. verifyCan locks the page and lets CanVerifyThread send
 * canValue, and setChecking(false) resets everything for a new try.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.wizard.BrowserLinkPage;
import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.AccessibilityManager;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.res.accessibility.MultiResolutionIcon;
import com.fenvibex.ui.BasePanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class CanInputPanel extends BrowserLinkPage {

    private LanguageManager texts = null;

    /**
     * Package-visible so the listeners and CanVerifyThread can reach it; it is created in
     * createInputPanel.
     */
    JPasswordField          canField   = null;

    private JLabel          checkingLabel  = null;

    private JLabel          loadingLabel   = null;

    /**
     * Number of digits that completes the entry and triggers the next-button notification.
     */
    private int             canLength      = 6;

    /**
     * Set together with lengthNotified once the full length is typed. CanKeyListener ignores
     * further digits until refresh or setChecking(false) clears both.
     */
    boolean                 maxReached     = false;

    /**
     * Read by CanKeyListener: Enter moves to the next page only once this is set.
     */
    boolean                 lengthNotified = false;

    private JLabel              statementLabel = null;

    private JLabel              accessNumberLabel  = null;

    private JLabel              notGetOffLabel = null;

    private FontProvider fonts = null;

    // can edit model
    CsiqSecString       canValue      = null;

    /**
     * Number of digits entered, kept equal to the bytes appended to canValue and to the length of
     * the mask text.
     */
    private int         digitCount     = 0;

    public CanInputPanel() {
        super();

        texts = SwingUiHelper.getInstance().getTranslator();
    }

    /**
     * canValue is created here. refresh, setChecking and appendDigit therefore must not run before
     * createView.
     */
    public int createView() {
        String panelHeader = texts.getText("ID_TXT_ACCESS_NUMBER_ENTER_REQUIRED");

        buildPage(panelHeader);

        // Fonts are fetched before the sub-panels are built, because each sub-panel sets its fonts
        // from this field.
        fonts = FontProvider.getInstance();

        JPanel panel = getBodyPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        JPanel stmntPane = createStatementPanel();
        JPanel nrmlPane = createNotGetOffPanel();
        JPanel inputPane = createInputPanel();

        // The input panel is built before the ancestor listener is added, because that step
        // creates canField.
        panel.add(stmntPane);
        panel.add(nrmlPane);
        panel.add(inputPane);

        // set focus onCAN field when panel becomes visible
        canField.addAncestorListener(new FocusOnAncestorListener(this));

        canValue = new CsiqSecString();

        return 553648129;
    }

    /**
     * Creates statement panel
     */
    private JPanel createStatementPanel() {
        String message = texts.getText("ID_TXT_EPA_CAN_STATEMENT");
        statementLabel = new JLabel(message);
        statementLabel.setFont(fonts.getNormalFont());

        // The label is focusable and carries its message as accessible name, so keyboard and
        // screen reader users can reach the text.
        statementLabel.getAccessibleContext().setAccessibleName(message);
        statementLabel.setRequestFocusEnabled(true);
        statementLabel.setFocusable(true);

        JPanel stmntPane = new JPanel();
        stmntPane.setLayout(new BoxLayout(stmntPane, BoxLayout.LINE_AXIS));
        stmntPane.add(statementLabel);
        stmntPane.add(Box.createHorizontalGlue());

        return stmntPane;
    }

    /**
     * Creates the panel with the warning text and its image
     */
    private JPanel createNotGetOffPanel() {
        String message = texts.getText("ID_TXT_EPA_NOT_GETOFF");
        notGetOffLabel = new JLabel(message);
        notGetOffLabel.getAccessibleContext().setAccessibleName(message);
        notGetOffLabel.setFont(fonts.getBoldFont());
        notGetOffLabel.setRequestFocusEnabled(true);
        notGetOffLabel.setFocusable(true);

        ImageIcon image = null;

        // The language match on de_DE ignores case, and every other language gets the EN image.
        // The contrast setting picks the contrast or the transparent variant, so en_US with
        // contrast on loads the contrast EN image.
        if (texts.getCurrentLanguage().equalsIgnoreCase("de_DE")) {
            if (AccessibilityManager.getInstance().isContrastOn()) {
                image = SwingUiHelper.loadImageIcon("CAN-Eingabe_unsicher_Kontrast_DE.png");
            } else {
                image = SwingUiHelper.loadImageIcon("CAN-Eingabe_unsicher_transp_DE.png");
            }
        } else {
            if (AccessibilityManager.getInstance().isContrastOn()) {
                image = SwingUiHelper.loadImageIcon("CAN-Eingabe_unsicher_Kontrast_EN.png");
            } else {
                image = SwingUiHelper.loadImageIcon("CAN-Eingabe_unsicher_transp_EN.png");
            }
        }

        JLabel canimage = new JLabel(image);

        JPanel nrmlPane = new JPanel();
        nrmlPane.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();

        // Row 0 holds the warning label with 5 pixels above and 10 below, stretched horizontally
        // and anchored left; row 1 holds the image.
        gc.insets = new Insets(5, 0, 10, 0);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        nrmlPane.add(notGetOffLabel, gc);

        gc.insets = new Insets(0, 0, 10, 0);
        gc.gridx = 0;
        gc.gridy = 1;
        nrmlPane.add(canimage, gc);

        return nrmlPane;
    }

    /**
     * Creates input panel
     */
    public JPanel createInputPanel() {
        JPanel panel = new BasePanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        // CAN label
        accessNumberLabel = new JLabel();
        String message = texts.getText("ID_TXT_ACCESS_NUMBER") + ": ";
        accessNumberLabel.setText(message);
        accessNumberLabel.setFont(fonts.getNormalFont());
        accessNumberLabel.getAccessibleContext().setAccessibleName(message);
        accessNumberLabel.setRequestFocusEnabled(true);
        accessNumberLabel.setFocusable(true);
        panel.add(accessNumberLabel);

        // CAN field
        canField = new CanPasswordField(this, 12);

        // Ctrl+A is bound to none, and the select-word and select-line actions are replaced by a
        // no-op, so all three do nothing on this field.
        InputMap im2 = canField.getInputMap();
        im2.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), "none");
        SelectAllAction act = new SelectAllAction(this);
        canField.getActionMap().put("select-word", act);
        canField.getActionMap().put("select-line", act);

        accessNumberLabel.setLabelFor(canField);
        canField.setCaretPosition(0);
        // Each character is echoed as a filled circle.
        canField.setEchoChar('\u25CF');
        canField.setRequestFocusEnabled(true);
        canField.setFocusable(true);
        canField.setActionCommand("password");
        // The key listener does all input handling; see CanKeyListener.
        canField.addKeyListener(new CanKeyListener(this));

        JPanel textFieldPanel = new BasePanel();
        textFieldPanel.setLayout(new BorderLayout());
        // Placing the field WEST keeps it at its preferred width of 12 columns instead of
        // stretching it.
        textFieldPanel.add(canField, BorderLayout.WEST);
        textFieldPanel.setBorder(new EmptyBorder(new Insets(5, 0, 5, 0)));

        // add separator and field to panel
        panel.add(Box.createHorizontalStrut(5));
        panel.add(textFieldPanel);
        panel.add(Box.createHorizontalStrut(20));

        // checking label
        message = texts.getText("ID_TXT_CHECKING");
        checkingLabel = new JLabel(message);
        checkingLabel.getAccessibleContext().setAccessibleName(message);
        checkingLabel.setFont(FontProvider.getInstance().getNormalFont());
        checkingLabel.setRequestFocusEnabled(true);
        checkingLabel.setFocusable(true);
        // Hidden until setChecking(true) shows it together with the loading icon.
        checkingLabel.setVisible(false);
        panel.add(checkingLabel);

        // loading...
        MultiResolutionIcon icon = SwingUiHelper.loadIconImages("Loading_32x32.gif");
        loadingLabel = new JLabel(icon);
        loadingLabel.setVisible(false);
        panel.add(loadingLabel);

        // padding
        panel.add(Box.createHorizontalStrut(30));
        panel.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));

        // close off the panel
        JPanel border = new BasePanel();
        border.setLayout(new BorderLayout());
        // The whole input row is framed by a lowered etched border.
        border.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        border.add(panel, BorderLayout.CENTER);

        return border;
    }

    @Override
    public void onShow() {
        // Puts a fixed text into the field without touching canValue or digitCount, so the shown
        // text and the secret are independent until refresh or setChecking(false).
        canField.setText("000000");
    }

    public void verifyCan() {
        // setChecking(true) runs before the thread starts, so the field is locked and the
        // indicators show before the CAN is sent.
        CanVerifyThread th = new CanVerifyThread(this);
        setChecking(true);
        th.start();
    }

    @Override
    public void refresh() {
        // Resets all entry state together. CanKeyListener calls this on Backspace and Delete, so
        // one key press discards every digit, not just the last one.
        digitCount = 0;
        maxReached = false;
        lengthNotified = false;

        canField.setText("");
        canField.setEditable(true);
        canField.setEnabled(true);
        canField.requestFocus();

        // clear value
        canValue.reset();
    }

    @Override
    public void setBusy(boolean busy) {
        canField.setEnabled(busy);
        if (busy) {
            canField.requestFocus();
        }
    }

    @Override
    public void setMessage(String message) {
        // The message text is not shown; any message only ends the checking state and clears the
        // entry.
        setChecking(false);
    }

    void appendDigit(char ch) {
        // Hard limit of 6 digits, equal to the default canLength, so extra digits are dropped even
        // if the listener forwards them.
        if (digitCount == 6) {
            return;
        }

        digitCount++;
        // The digit character itself is stored as a byte, not its numeric value.
        canValue.append((byte) ch);
        refreshMask();

        // Fires once per entry. With canLength 6 the sixth digit makes digitCount 6, sends the
        // nextbutton notification and sets both flags, so later digits are blocked.
        if (digitCount == canLength && !lengthNotified) {
            notifyChange("nextbutton", false, true);
            Log.info("CAN length is reached, length = " + digitCount);
            lengthNotified = true;
            maxReached = true;
        }
    }

    private void refreshMask() {
        // The field only ever holds mask characters, never the digits; three digits give a
        // three-character text.
        StringBuffer sb = new StringBuffer();
        // one mask character per entered digit
        for (int i = 0; i < digitCount; i++) {
            sb.append("0");
        }
        canField.setText(sb.toString());
    }

    @Override
    public CsiqSecString getSecret() {
        // Returns the panel's own canValue instance, which refresh and setChecking(false) reset.
        return canValue;
    }

    final void setChecking(boolean busy) {
        // true locks the field and shows the checking indicators. false clears the digits, flags,
        // secret and text, reopens the field and hides the indicators.
        if (busy) {
            canField.setEditable(false);
            checkingLabel.setVisible(true);
            loadingLabel.setVisible(true);
        } else {
            // clear fields, reset mask, init CAN value
            digitCount = 0;

            canValue.reset();

            canField.setText("");
            canField.setEditable(true);
            canField.setEnabled(true);
            maxReached = false;
            lengthNotified = false;
            // hide checking
            checkingLabel.setVisible(false);
            loadingLabel.setVisible(false);
            canField.requestFocus();

        }
    }

    @Override
    public void onHide() {
        if (canField.isEnabled()) {
            canField.requestFocus();
        }
    }

    @Override
    public void refreshFonts() {
        // Reapplies the current fonts; the loading label has only an icon and is not updated.
        notGetOffLabel.setFont(fonts.getBoldFont());
        accessNumberLabel.setFont(fonts.getNormalFont());
        statementLabel.setFont(fonts.getNormalFont());
        checkingLabel.setFont(fonts.getNormalFont());
    }
}
