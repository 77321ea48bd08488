/*
 * Builds an undecorated modal window that shows which PIN or PUK is needed, for which card type
 * and reader, and with what duration value. Each constructor translates its arguments through
 * DialogStrings into fields, then calls initGui, which turns those fields into labels once and
 * stacks the header, form grid and footer notice vertically. Whether pukValue is set chooses the
 * form rows and footer text; otherwise changePin picks between two footers. showDialog, called
 * directly or through run, sizes, centers and shows the window always on top, and blocks the
 * caller until hideDialog hides it.
 */
package com.fenvibex.semk;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.ui.BasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class SecurePinDialog extends BaseDialog implements Runnable {

    /**
     * Translator for every key; each constructor creates it before its first translate call.
     */
    private DialogStrings                         strings            = null;

    private String                                cardReaderName     = null;
    private String                                cardType           = null;
    private String                                pinText            = null;
    /**
     * Either the duration as decimal text or the translated not-available text; shown as-is in
     * fbzValueLabel.
     */
    private String                                fbzValue           = null;
    /**
     * Set only by the PUK constructor; when it is non-null, initGui uses the PUK row layout and
     * the PUK footer.
     */
    private String                                pukValue           = null;
    /**
     * Footer text, used only when pukValue is set.
     */
    private String                                pukHandlingMessage = null;

    /**
     * Created by initGui and added to the content pane in header, form, footer order.
     */
    JPanel                                        headerPanel        = null;
    JPanel                                        formPanel          = null;
    JPanel                                        footerPanel        = null;

    JLabel                                        titleLabel         = null;

    JLabel                                        requiredPinLabel   = null;
    JLabel                                        requiredPinValue   = null;

    JLabel                                        fbzLabel           = null;
    JLabel                                        fbzValueLabel      = null;

    JLabel                                        cardTypeLabel      = null;
    JLabel                                        cardTypeValue      = null;

    JLabel                                        cardReaderLabel    = null;
    JLabel                                        cardReaderValue    = null;

    JLabel                                        noticeLabel        = null;

    /**
     * requiredPukLabel is always created, but it is added to the form only in the PUK layout;
     * requiredPukValue exists only when pukValue is set.
     */
    JLabel                                        requiredPukLabel   = null;
    JLabel                                        requiredPukValue   = null;

    /**
     * Set only by the six-argument constructor; when no PUK is shown, it selects the change-PIN
     * footer text.
     */
    boolean                                       changePin          = false;

    /**
     * Stops a new focus listener from being added on every showDialog call.
     */
    private boolean                               focusListenerAdded = false;

    /**
     * PUK variant, which shows both the PUK and the PIN rows; its footer starts from the
     * ID_TXT_PUK_HANDLING1 text.
     */
    public SecurePinDialog(String cardReaderName, String cardType, String pinText, String pukText, int duration, int puk_parameter) {
        Log.info("ctr with puk");

        if (strings == null) {
            strings = new DialogStrings();
        }

        this.cardReaderName = cardReaderName;
        this.cardType = strings.translate(cardType);
        this.pinText = strings.translate(pinText);
        this.pukValue = strings.translate(pukText);
        this.pukHandlingMessage = strings.translate("ID_TXT_PUK_HANDLING1");

        // Any non-negative duration except 999 is shown as its number, so 45 becomes "45"; -1 and
        // 999 both fall through to the translated not-available text.
        if (duration >= 0 && duration != 999) {
            this.fbzValue = String.valueOf(duration);
        }
        else {
            this.fbzValue = strings.translate("ID_TXT_FBZ_NOT_AVALIABLE");
        }

        // With puk_parameter 1 the footer keeps ID_TXT_PUK_HANDLING1; any other value, such as 0
        // or 2, switches it to ID_TXT_PUK_HANDLING123.
        if (puk_parameter != 1) {
            pukHandlingMessage = strings.translate("ID_TXT_PUK_HANDLING123");
        }

        initGui();
    }

    /**
     * duration and error are not read, so the duration row always shows the not-available text.
     */
    public SecurePinDialog(String cardReaderName, String cardType, String pinStr, int duration, int error) {
        Log.info("this constructor will be used for showing secure pin entry dialog");

        if (strings == null) {
            strings = new DialogStrings();
        }

        this.cardReaderName = cardReaderName;
        this.cardType = strings.translate(cardType);
        this.pinText = strings.translate(pinStr);
        this.fbzValue = strings.translate("ID_TXT_FBZ_NOT_AVALIABLE");

        initGui();
    }

    /**
     * Plain PIN variant with the same duration rule as the PUK variant, no PUK row and the default
     * footer.
     */
    public SecurePinDialog(String cardReaderName, String cardType, String pinStr, int duration) {

        Log.info("this constructor will be used for showing secure pin entry dialog");

        if (strings == null) {
            strings = new DialogStrings();
        }

        this.cardReaderName = cardReaderName;
        this.cardType = strings.translate(cardType);
        this.pinText = strings.translate(pinStr);

        if (duration >= 0 && duration != 999) {
            this.fbzValue = String.valueOf(duration);
        }
        else {
            this.fbzValue = strings.translate("ID_TXT_FBZ_NOT_AVALIABLE");
        }

        initGui();
    }

    /**
     * error and noOfAttempts are not read; apart from the log text, only changePin differs from
     * the four-argument constructor.
     */
    public SecurePinDialog(String cardReaderName, String cardType, String pinStr, int duration, int error, int noOfAttempts) {
        Log.info("this constructor will be used for change pin dialog");

        if (strings == null) {
            strings = new DialogStrings();
        }

        this.cardReaderName = cardReaderName;
        this.cardType = strings.translate(cardType);
        this.pinText = strings.translate(pinStr);

        if (duration >= 0 && duration != 999) {
            this.fbzValue = String.valueOf(duration);
        }
        else {
            this.fbzValue = strings.translate("ID_TXT_FBZ_NOT_AVALIABLE");
        }

        changePin = true;

        initGui();
    }

    /**
     * cardReaderName, cardType and pinText stay null here, and string concatenation in initGui
     * turns the null card type and reader into "<html>null</html>".
     */
    public SecurePinDialog() {
        if (Log.isLoggingEnabled()) {
            Log.info("SecurePINEntryDialog ctor..... ");
        }

        if (strings == null) {
            strings = new DialogStrings();
        }

        initGui();
    }

    /**
     * Reads the fields once to build the labels, so it must run after they are set; later field
     * changes don't reach the labels.
     */
    private void initGui() {
        // setUndecorated is only allowed while the window is not displayable, which holds here
        // because it runs before any showDialog.
        setUndecorated(true);

        Log.debug("processing initGUI ...");
        BasePanel mainPanel = new BasePanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        // header panel
        JLabel headerLabel = new JLabel(strings.translate("ID_TXT_SECURE_ENTRY"), JLabel.LEFT);
        headerLabel.setFont(FontProvider.getInstance().getTitleFont());
        headerLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 0));
        headerLabel.setForeground(Color.BLACK);

        headerPanel = new JPanel();
        headerPanel.setLayout(new BorderLayout());
        headerPanel.setOpaque(false);
        // BEFORE_LINE_BEGINS is BorderLayout's line-start position, the left edge in left-to-right
        // locales.
        headerPanel.add(headerLabel, BorderLayout.BEFORE_LINE_BEGINS);

        // form panel
        formPanel = new JPanel();
        formPanel.setOpaque(false);
        formPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // These insets (top 1, left 1, bottom 4, right 10) reach only the first cell added,
        // because they are replaced by (0, 0, 0, 15) right after it. GridBagLayout copies the
        // constraints on each add, so reusing gbc doesn't change cells already placed.
        gbc.insets = new Insets(1, 1, 4, 10);

        requiredPinLabel = new JLabel(strings.translate("ID_TXT_REQUIRED_PIN") + ":");
        requiredPinValue = new JLabel(SwingUiHelper.getInstance().translate(pinText));

        fbzLabel = new JLabel(strings.translate("ID_TXT_FBZ") + ":");
        fbzValueLabel = new JLabel(fbzValue);

        cardTypeLabel = new JLabel(strings.translate("ID_TXT_CARDTYPE") + ":");
        // The html tags make JLabel render the text as HTML. The field itself is overwritten, so a
        // second initGui call on the same instance would nest the tags.
        cardType = "<html>" + cardType + "</html>";
        cardTypeValue = new JLabel(cardType);

        cardReaderLabel = new JLabel(strings.translate("ID_TXT_CARDREADER") + ":");
        cardReaderName = "<html>" + cardReaderName + "</html>";
        cardReaderValue = new JLabel(cardReaderName);

        requiredPukLabel = new JLabel(strings.translate("ID_TXT_REQUIRED_PUK") + ":");
        // requiredPukValue stays null without a PUK, which the PUK branch below and the recoloring
        // step rely on.
        if (pukValue != null) {
            requiredPukValue = new JLabel(SwingUiHelper.getInstance().translate(pukValue));
        }

        // PUK layout with rows 0 to 5: PUK, duration, blank spacer, card type, PIN, reader.
        if (pukValue != null) {
            // Every cell carries weightx 0.9, so both columns get equal shares of any spare width.
            gbc.weightx = 0.9;
            gbc.gridx = 0;
            gbc.gridy = 0;
            formPanel.add(requiredPukLabel, gbc);
            gbc.insets = new Insets(0, 0, 0, 15);
            gbc.gridx = 1;
            gbc.gridy = 0;
            formPanel.add(requiredPukValue, gbc);

            gbc.gridx = 0;
            gbc.gridy = 1;
            formPanel.add(fbzLabel, gbc);

            gbc.gridx = 1;
            gbc.gridy = 1;
            formPanel.add(fbzValueLabel, gbc);

            gbc.gridx = 0;
            gbc.gridy = 2;
            // Two single-space labels make an empty spacer row between the duration and the card
            // details.
            formPanel.add(new JLabel(" "), gbc);

            gbc.gridx = 1;
            gbc.gridy = 2;
            formPanel.add(new JLabel(" "), gbc);

            gbc.gridx = 0;
            gbc.gridy = 3;
            formPanel.add(cardTypeLabel, gbc);

            gbc.gridx = 1;
            gbc.gridy = 3;
            formPanel.add(cardTypeValue, gbc);

            gbc.weightx = 0.9;
            gbc.gridx = 0;
            gbc.gridy = 4;
            formPanel.add(requiredPinLabel, gbc);
            gbc.insets = new Insets(0, 0, 0, 15);
            gbc.gridx = 1;
            gbc.gridy = 4;
            formPanel.add(requiredPinValue, gbc);

            gbc.gridx = 0;
            gbc.gridy = 5;
            formPanel.add(cardReaderLabel, gbc);

            gbc.gridx = 1;
            gbc.gridy = 5;
            formPanel.add(cardReaderValue, gbc);
        }
        else {
            // Layout without a PUK, with rows 0 to 4: PIN, duration, blank spacer, card type,
            // reader.
            gbc.weightx = 0.9;
            gbc.gridx = 0;
            gbc.gridy = 0;
            formPanel.add(requiredPinLabel, gbc);
            gbc.insets = new Insets(0, 0, 0, 15);
            gbc.gridx = 1;
            gbc.gridy = 0;
            formPanel.add(requiredPinValue, gbc);

            gbc.gridx = 0;
            gbc.gridy = 1;
            formPanel.add(fbzLabel, gbc);

            gbc.gridx = 1;
            gbc.gridy = 1;
            formPanel.add(fbzValueLabel, gbc);

            gbc.gridx = 0;
            gbc.gridy = 2;
            formPanel.add(new JLabel(" "), gbc);

            gbc.gridx = 1;
            gbc.gridy = 2;
            formPanel.add(new JLabel(" "), gbc);

            gbc.gridx = 0;
            gbc.gridy = 3;
            formPanel.add(cardTypeLabel, gbc);

            gbc.gridx = 1;
            gbc.gridy = 3;
            formPanel.add(cardTypeValue, gbc);

            gbc.gridx = 0;
            gbc.gridy = 4;
            formPanel.add(cardReaderLabel, gbc);

            gbc.gridx = 1;
            gbc.gridy = 4;
            formPanel.add(cardReaderValue, gbc);
        }

        formPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

        // footer panel
        if (pukValue != null) {
            // The footer follows a fixed priority: the PUK handling text if a PUK is shown, then
            // the change-PIN note, else the default note. Each is followed by a blank line and the
            // attention text.
            noticeLabel = new JLabel("<html>" + pukHandlingMessage + "<br><br>" + strings.translate("ID_TXT_NOTIFICATION_ATTENTION") + "</html>");
        }
        else {
            if (changePin) {
                noticeLabel = new JLabel("<html>" + strings.translate("ID_TXT_NOTIFICATION123") + "<br><br>" + strings.translate("ID_TXT_NOTIFICATION_ATTENTION") + "</html>");
            }
            else {
                noticeLabel = new JLabel("<html>" + strings.translate("ID_TXT_NOTIFICATION") + "<br><br>" + strings.translate("ID_TXT_NOTIFICATION_ATTENTION") + "</html>");
            }
        }

        noticeLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 20));

        footerPanel = new JPanel();
        footerPanel.setOpaque(false);
        // footerPanel keeps JPanel's default FlowLayout, which centers its components and does not
        // use the BorderLayout constraint string.
        footerPanel.add(noticeLabel, BorderLayout.BEFORE_LINE_BEGINS);

        // Each label is recolored only if it exists; titleLabel is still null at this point, and
        // requiredPukValue is null when no PUK is shown.
        if (titleLabel != null) {
            titleLabel.setForeground(Color.BLACK);
        }
        if (requiredPinLabel != null) {
            requiredPinLabel.setForeground(Color.BLACK);
        }
        if (requiredPinValue != null) {
            requiredPinValue.setForeground(Color.BLACK);
        }
        if (fbzLabel != null) {
            fbzLabel.setForeground(Color.BLACK);
        }
        if (fbzValueLabel != null) {
            fbzValueLabel.setForeground(Color.BLACK);
        }
        if (cardTypeLabel != null) {
            cardTypeLabel.setForeground(Color.BLACK);
        }
        if (cardTypeValue != null) {
            cardTypeValue.setForeground(Color.BLACK);
        }
        if (cardReaderLabel != null) {
            cardReaderLabel.setForeground(Color.BLACK);
        }
        if (cardReaderValue != null) {
            cardReaderValue.setForeground(Color.BLACK);
        }
        if (noticeLabel != null) {
            noticeLabel.setForeground(Color.BLACK);
        }
        if (requiredPukLabel != null) {
            requiredPukLabel.setForeground(Color.BLACK);
        }
        if (requiredPukValue != null) {
            requiredPukValue.setForeground(Color.BLACK);
        }

        // BoxLayout on the Y axis stacks the panels in the order they are added.
        mainPanel.add(headerPanel);
        mainPanel.add(formPanel);
        mainPanel.add(footerPanel);

        setContentPane(mainPanel);
    }

    /**
     * Whichever thread runs this blocks inside showDialog until the dialog is hidden, because
     * showDialog makes it modal.
     */
    public void run() {
        setAlwaysOnTop(true);
        showDialog();
    }

    public void showDialog() {
        // The size is fixed, and the location centers it on the screen: on a 1920x1080 screen, x =
        // 1920/2 - 450/2 = 735 and y = 1080/2 - 300/2 = 390.
        setSize(450, 300);

        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
        int screenWidth = screenDimension.width;
        int screenHeight = screenDimension.height;
        setLocation(screenWidth / 2 - getWidth() / 2, screenHeight / 2 - getHeight() / 2); // center of screen
        // Only the first call registers the focus listener.
        if (!focusListenerAdded) {
            // The listener calls toFront each time this dialog gains focus.
            addFocusListener(new DialogFocusListener2(this));
            focusListenerAdded = true;
        }
        setAlwaysOnTop(true);
        // Modality is set before setVisible so that it applies to this showing; setVisible(true)
        // on a modal dialog then blocks until the dialog is hidden.
        setModal(true);
        setVisible(true);
    }

    /**
     * Hiding the dialog releases any thread blocked in showDialog; always-on-top is cleared first
     * so the hidden window no longer holds that state.
     */
    public void hideDialog() {
        setAlwaysOnTop(false);
        setVisible(false);
    }

}
