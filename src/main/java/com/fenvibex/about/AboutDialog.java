/*
 * Builds and shows a fixed-size, modal, always-on-top about window: a logo along the top and three
 * text rows (version, project, notice) below it. Each constructor ends with buildUi and then
 * showDialog. Because the dialog is modal, setVisible(true) blocks, so a constructor returns only
 * after the window is hidden. A session string taken from the request map decides how closing
 * works. With a session, the window's close button is routed to AboutWindowListener, and
 * closeAndCommit sends a dismiss command through OLSC_NativeData. Without one, closing only hides
 * and disposes the dialog. When AccessibilityManager reports contrast mode, the text labels switch
 * to white on black.
 */
package com.fenvibex.about;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.AccessibilityManager;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.res.font.VersionInfo;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.ui.BasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends BaseDialog {

    private Image icon = null;  // window icon
    private BasePanel contentPanel = null; // content panel
    private JLabel logoLabel = null;  // nPA logo label
    private JLabel versionLabel = null;  // version label
    private JLabel projectLabel = null;  // project label
    private JLabel noticeLabel = null;  // info label
    private LanguageManager lang = null;  // i18n access
    /**
     * A raw map; only its "session" entry is read, by loadSession.
     */
    private Map requestParams = null;  //parameters
    private String version = null;  // client version
    /**
     * Stays null unless the request map holds a String under "session"; when null, closing sends
     * no native command.
     */
    private String session = null;  // session

    /**
     * Constructs the about dialog.
     */
    public AboutDialog(Map params) {
        if (params != null) {
            // A null map leaves requestParams null, so loadSession finds no session.
            this.requestParams = params;
        }
        loadSession();
        buildUi();
        showDialog();
    }

    /**
     * Nothing is done with the owner argument, and loadSession is not called, so session stays
     * null and closing only disposes the dialog.
     */
    public AboutDialog(JFrame owner) {
        buildUi();
        showDialog();

    }

    /**
     * loadSession runs here, but requestParams is always null on this path, so session stays null.
     */
    public AboutDialog() {
        loadSession();
        buildUi();
        showDialog();
    }

    /**
     * load session id
     */
    private void loadSession() {
        if (requestParams != null) {
            if (requestParams.get("session") != null) {
                // A value under "session" that is not a String is ignored, leaving session null.
                if (requestParams.get("session") instanceof String) {
                    session = (String) requestParams.get("session");
                }
            }
        }
    }

    /**
     * Builds Swing UI content.
     */
    private void buildUi() {
        lang = LanguageManager.getInstance();
        //load icons
        icon = SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage();
        // create panels etc. and lay out swing components
        setLayout(new BorderLayout());
        version = VersionInfo.getInstance().getVersionString();
        // create & add components to frame
        ((Frame) getOwner()).setIconImage(icon);
        // This size is applied with setSize at the end of buildUi.
        Dimension dialogDim = new Dimension(406, 273);
        contentPanel = new BasePanel();
        contentPanel.setForeground(Color.BLACK);
        contentPanel.setBackground(Color.WHITE);
        // set layout manager
        contentPanel.setLayout(new GridLayout(3, 1));
        //set title
        setTitle(lang.getText("ID_TXT_EPA_TITLE") + " " + lang.getText("ID_TXT_VERSION_INFORMATION"));
        // create logo label
        logoLabel = new JLabel();
        logoLabel.setIcon(SwingUiHelper.loadIconImages("nPA_mitSchutzzone.png"));
        logoLabel.setForeground(Color.BLACK);
        logoLabel.setBackground(Color.WHITE);

        //  put logo into a box
        JPanel logoBox = new BasePanel();
        logoBox.setLayout(new BoxLayout(logoBox, BoxLayout.X_AXIS));
        logoBox.add(logoLabel);
        logoBox.add(Box.createHorizontalGlue());
        logoBox.setForeground(Color.BLACK);
        logoBox.setBackground(Color.WHITE);
        // The logo box takes PAGE_START, and the content panel is added at CENTER later, so the
        // logo sits above the text.
        add(logoBox, BorderLayout.PAGE_START);

        //***********************************************************
        // create version labels
        String versionText = "<html>" + lang.getText("ID_TXT_CITIZEN_CLIENT_VERSION") + "<br> " + version + "</html>";
        versionLabel = new JLabel(versionText);
        // The accessible name and description are set to the label's own text, and the label is
        // made focusable, so keyboard and screen-reader users can reach and read it.
        versionLabel.getAccessibleContext().setAccessibleDescription(versionLabel.getText());
        versionLabel.getAccessibleContext().setAccessibleName(versionLabel.getText());
        versionLabel.setFocusable(true);
        versionLabel.setFont(FontProvider.getInstance().getFont());
        versionLabel.setForeground(Color.BLACK);
        versionLabel.setBackground(Color.WHITE);
        //***********************************************************
        // create product label
        String productText = lang.getText("ID_TXT_INFO_PROJECT") + " " + lang.getText("ID_TXT_PRODUCT_URL");
        projectLabel = new JLabel(productText);
        projectLabel.getAccessibleContext().setAccessibleDescription(projectLabel.getText());
        projectLabel.getAccessibleContext().setAccessibleName(projectLabel.getText());
        projectLabel.setFocusable(true);
        projectLabel.setForeground(Color.BLACK);
        projectLabel.setBackground(Color.WHITE);
        //***********************************************************
        // create info label text
        String infoText = "<html>" + lang.getText("ID_TXT_ABOUT_NOTIFICATION") + "</html>";
        noticeLabel = new JLabel(infoText);
        noticeLabel.getAccessibleContext().setAccessibleDescription(noticeLabel.getText());
        noticeLabel.getAccessibleContext().setAccessibleName(noticeLabel.getText());
        noticeLabel.setFocusable(true);
        noticeLabel.setForeground(Color.BLACK);
        noticeLabel.setBackground(Color.WHITE);
        //add components to content panel
        contentPanel.add(versionLabel);
        contentPanel.add(projectLabel);
        contentPanel.add(noticeLabel);
        // modify component's border
        contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 20, 20));
        //set colors
        contentPanel.setForeground(Color.BLACK);
        contentPanel.setBackground(Color.WHITE);

        /**
         * check if contrast is on if it is then set colors
         */
        if (AccessibilityManager.getInstance().isContrastOn()) {
            versionLabel.setForeground(Color.WHITE);
            versionLabel.setBackground(Color.BLACK);
            versionLabel.setOpaque(true);
            projectLabel.setForeground(Color.WHITE);
            projectLabel.setBackground(Color.BLACK);
            projectLabel.setOpaque(true);
            noticeLabel.setForeground(Color.WHITE);
            noticeLabel.setBackground(Color.BLACK);
            noticeLabel.setOpaque(true);
        }
        //***********************************************************
        // add panel to frame
        setSize(dialogDim);
        add(contentPanel, BorderLayout.CENTER);
        setAlwaysOnTop(true);
    }// end method

    /**
     * view the dialog
     */
    private void showDialog() {
        // With a session, the close button does nothing by itself; window events go to
        // AboutWindowListener instead.
        if (session != null) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            addWindowListener(new AboutWindowListener(this));
        }
        // A modal dialog makes the following setVisible(true) block the calling constructor until
        // the dialog is hidden.
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        setVisible(true);
    }

    @Override
    public void cancel() {
        // Cancelling takes the same path as closing, so it also sends the dismiss command when a
        // session exists.
        closeAndCommit();
    }

    public void closeAndCommit() {
        if (session != null) {
            // The dismiss command is committed before the dialog is hidden and disposed.
            String xml = NativeCommandBuilder.getInstance().dismissOk(session);
            OLSC_NativeData.getInstance().doCommit(xml);
        }

        setVisible(false);

        dispose();
    }
}// end of class
