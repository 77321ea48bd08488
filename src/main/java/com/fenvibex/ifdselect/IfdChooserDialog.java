/*
 * Shows an always-on-top list of entries taken from a request map and reports the user's choice
 * back through OLSC_NativeData. The constructor first parses the request, filling the session id
 * and the item vector, and only then builds the Swing UI, whose JList is bound to that vector. OK
 * with a selection sends a confirm command carrying the encoded entry and the session. Cancel, the
 * window close button, closeDialog and OK without a selection send the session's cancel command
 * through applyFontScale, and each of these paths then disposes the dialog.
 */
package com.fenvibex.ifdselect;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.font.IfdParser;
import com.fenvibex.ui.ScalableWindow;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

public class IfdChooserDialog extends ScalableWindow implements ActionListener {

    JButton okButton = null;
    JButton cancelButton = null;

    JList ifdList = null;
    JScrollPane listScrollPane = null;
    JLabel noticeLabel = null;
    JPanel buttonPanel = null;

    LanguageManager language = null;

    /**
     * Filled by parseRequest before the UI is built; the JList created in applyContrast uses this
     * vector directly as its data.
     */
    Vector ifdItems = null;

    /**
     * Session id from the request; both the confirm command and the cancel command are built with
     * it.
     */
    String session = null;

    public IfdChooserDialog(Map requestMap) {
        Logger2.logDebug("request map = " + requestMap);
        // Must run before applyContrast, because the list widget is created from ifdItems.
        this.parseRequest(requestMap);

        this.applyContrast();
    }

    private void applyContrast() {
        // The default close action is disabled so that DialogWindowListener can send the cancel
        // command before disposing.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new DialogWindowListener(this));

        // loading language
        language = LanguageManager.getInstance();
        language.refresh();

        // init buttons
        okButton = new JButton(language.getText("ID_TXT_OK"));
        okButton.addActionListener(this);
        okButton.requestFocusInWindow();
        // The mnemonic is the first letter of the localized text, so that text must not be empty.
        okButton.setMnemonic(okButton.getText().charAt(0));

        cancelButton = new JButton(language.getText("ID_TXT_CANCEL"));
        cancelButton.addActionListener(this);
        cancelButton.setMnemonic(cancelButton.getText().charAt(0));

        Logger2.logDebug("m_objLang.getText( ID_TXT_CHOOSE_NPA )"
                + language.getText("ID_TXT_CHOOSE_NPA"));
        this.setTitle(language.getText("ID_TXT_CHOOSE_NPA"));

        // init list
        listScrollPane = new JScrollPane();
        listScrollPane
                .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        listScrollPane.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        ifdList = new JList<String>(ifdItems);
        ifdList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first entry; with an empty vector nothing is selected.
        ifdList.setSelectedIndex(0);
        ifdList.setBorder(LineBorder.createGrayLineBorder());
        listScrollPane.getViewport().add(ifdList);

        String noticeText = "<html>"
                + language.getText("ID_TXT_CHOOSE_NPA_NOTIFICATION") + "</html>";

        Logger2.logDebug("m_objLang.getText( ID_TXT_CHOOSE_NPA_NOTIFICATION )"
                + language.getText("ID_TXT_CHOOSE_NPA_NOTIFICATION"));

        noticeLabel = new JLabel(noticeText);
        noticeLabel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        buttonPanel = new JPanel();
        buttonPanel.add(this.okButton);
        buttonPanel.add(this.cancelButton);

        this.add(noticeLabel, BorderLayout.NORTH);
        this.add(listScrollPane, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);

        this.pack();

        // The fixed 400 by 200 size replaces the size that pack computed.
        this.setSize(400, 200);
        this.applyMinimumSize(400, 200);

        this.setAlwaysOnTop(true);
        this.setVisible(true);
    }

    /**
     * Reads "session" and the "ifdlist" string, decodes the list through ByteConverter as UTF-8,
     * and splits it at ';'. For "A; B;" one trailing ';' is removed, giving "A; B". The tokens "A"
     * and " B" are then trimmed and each is passed to IfdParser.parse before being added in order.
     * StringTokenizer skips empty tokens, so ";;" adds nothing.
     */
    private void parseRequest(Map requestMap) {
        session = (String) requestMap.get("session");

        // parse the ifd list
        ifdItems = new Vector();

        String ifdList = (String) requestMap.get("ifdlist");

        ifdList = ByteConverter.decode(ifdList, "UTF-8");

        // Nur das letzte Zeichen ";" soll ignoriert werden.
        if (ifdList != null && ifdList.endsWith(";")) {
            ifdList = ifdList.substring(0, ifdList.length() - 1);
        }

        Logger2.logDebug(ifdList);

        if (ifdList != null) {
            StringTokenizer st = new StringTokenizer(ifdList, ";");
            while (st.hasMoreTokens()) {
                ifdItems.add(IfdParser.parse(st.nextToken().trim()));
            }
        }

        Logger2.logDebug("Vec = " + ifdItems);
    }

    /**
     * Only disposes the window; unlike the other exit paths it sends no cancel command.
     */
    public void initialize() {
        Logger2.logDebug("Dispose me called");
        this.dispose();
    }

    /**
     * Builds the cancel command for the current session and commits it natively. It does not
     * dispose the window, so its callers do that afterwards.
     */
    final void applyFontScale() {
        String disposeXML = NativeCommandBuilder.getInstance().selectIndexCancel(session);

        Logger2.logDebug("send dispose xml " + disposeXML);
        OLSC_NativeData.getInstance().doCommit(
                disposeXML);
    }

    /**
     * The name's bytes are converted by ByteConverter.encode before they go into the confirm
     * command together with the session.
     */
    private void commitIfd(String ifdName) {
        Logger2.logDebug("Commit this IFD " + ifdName);

        byte[] nameBytes = ifdName.getBytes(); // Platform encoding
        ifdName = ByteConverter.encode(nameBytes);
        String commitXML = NativeCommandBuilder.getInstance().selectIfdConfirm(ifdName, session);

        OLSC_NativeData.getInstance().doCommit(
                commitXML);
    }

    @Override
    
    public void actionPerformed(ActionEvent e) {

        // Events from any source other than the two buttons are ignored.
        if (e.getSource().equals(cancelButton)) {
            this.applyFontScale();
            this.dispose();
        } else if (e.getSource().equals(okButton)) {
            // The first entry is preselected when the dialog opens; without a selection OK
            // behaves like Cancel.
            String selectedIfd = (String) this.ifdList.getSelectedValue();
            if (selectedIfd == null) {
                this.applyFontScale();
            } else {
                this.commitIfd(selectedIfd);
            }
            this.dispose();
        }
    }

    /**
     * Closing from outside takes the same path as Cancel: first the cancel command, then dispose.
     */
    @Override
    public void closeDialog() {
        this.applyFontScale();
        this.dispose();
    }
}
