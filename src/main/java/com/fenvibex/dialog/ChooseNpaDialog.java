/*
 * Lets the user pick one entry from a list decoded from the request map and sends the choice back
 * through OLSC_NativeData. The constructor parses the request first: it reads the session,
 * Base64-decodes the "ifdlist" value, splits it on ';' and runs each entry through IfdParser. It
 * then builds and shows the window. OK with a selection commits a selectIfdConfirm command
 * carrying the Base64-encoded entry. Cancel, OK with no selection, and cancel() each commit a
 * selectIndexCancel command. Each of these paths then disposes the dialog. closeDialog disposes
 * without sending anything.
 */
package com.fenvibex.dialog;

import com.fenvibex.converters.Base642;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.font.IfdParser;
import com.fenvibex.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

public class ChooseNpaDialog extends BaseDialog implements ActionListener {

    JButton okButton = null;
    JButton cancelButton = null;
    JList npaList = null;
    JScrollPane listScroll = null;
    JLabel noticeLabel = null;
    JPanel buttonPanel = null;
    LanguageManager lang = null;
    /**
     * Filled by parseRequest; it must exist before buildLayout, because the JList is built from
     * it.
     */
    Vector ifdEntries = null;
    String session = null;

    public ChooseNpaDialog(Map map) {
        Log.debug("request map = " + map);
        // The order matters: buildLayout passes ifdEntries to the JList and shows the dialog, so
        // parsing must finish first.
        parseRequest(map);
        buildLayout();
    }

    private void buildLayout() {
        // The window's close button is routed to ChooseNpaWindowListener instead of closing the
        // window directly.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new ChooseNpaWindowListener(this));

        lang = LanguageManager.getInstance();
        lang.refresh();

        //***********************************************************
        // ok button
        okButton = new JButton(lang.getText("ID_TXT_OK"));
        okButton.addActionListener(this);
        okButton.requestFocusInWindow();
        // The mnemonic is the first character of the localized text, so that text must not be
        // empty.
        okButton.setMnemonic(okButton.getText().charAt(0));

        // cancel
        cancelButton = new JButton(lang.getText("ID_TXT_CANCEL"));
        cancelButton.addActionListener(this);
        cancelButton.setMnemonic(cancelButton.getText().charAt(0));


        Log.debug("m_objLang.getText( ID_TXT_CHOOSE_NPA )" + lang.getText("ID_TXT_CHOOSE_NPA"));

        setTitle(lang.getText("ID_TXT_CHOOSE_NPA"));

        listScroll = new JScrollPane();
        listScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        listScroll.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        npaList = new JList(ifdEntries);
        npaList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first entry; on an empty list nothing is selected, and OK then sends the
        // cancel command.
        npaList.setSelectedIndex(0);
        npaList.setBorder(LineBorder.createGrayLineBorder());

        listScroll.getViewport().add(npaList);

        String noticeText = "<html>" + lang.getText("ID_TXT_CHOOSE_NPA_NOTIFICATION") + "</html>";
        Log.debug("m_objLang.getText( ID_TXT_CHOOSE_NPA_NOTIFICATION )" + lang.getText("ID_TXT_CHOOSE_NPA_NOTIFICATION"));

        noticeLabel = new JLabel(noticeText);
        noticeLabel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        // panel for buttons
        buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        add(noticeLabel, BorderLayout.NORTH);
        add(listScroll, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        pack();
        // pack() sizes the window to its contents, then a fixed 400x200 size replaces that, and
        // the window is centred using the same size.
        setSize(400, 200);
        centerOnScreen(new Dimension(400, 200));
        setAlwaysOnTop(true);
        setVisible(true);

    }

    private void parseRequest(Map map) {
        // A missing "session" key leaves session null, and that null is passed into every command
        // built later.
        session = (String) map.get("session");
        ifdEntries = new Vector();
        String ifdList = Base642.decode((String) map.get("ifdlist"), "UTF-8");
        // A trailing separator is stripped, for example "a;b;" becomes "a;b".
        if (ifdList != null && ifdList.endsWith(";")) {
            ifdList = ifdList.substring(0, ifdList.length() - 1);
        }

        Log.debug(ifdList);

        if (ifdList != null) {
            // StringTokenizer skips empty pieces between adjacent ';', so "a;;b" yields two
            // entries, each trimmed before parsing.
            StringTokenizer st = new StringTokenizer(ifdList, ";");
            while (st.hasMoreTokens()) {
                ifdEntries.add(IfdParser.parse(st.nextToken().trim()));
            }

        }
        Log.debug("Vec = " + ifdEntries);
    }

    public void closeDialog() {
        Log.debug("Dispose me called");
        dispose();
    }

    final void sendDisposeCommand() {
        String xml = NativeCommandBuilder.getInstance().selectIndexCancel(session);
        Log.debug("send dispose xml " + xml);
        OLSC_NativeData.getInstance().doCommit(xml);
    }

    private void commitIfd(String selectedIFdEntry) {
        Log.debug("Commit this IFD " + selectedIFdEntry);
        // getBytes() uses the platform default charset, while the incoming list was decoded as
        // UTF-8.
        String idfBase64 = Base642.encode(selectedIFdEntry.getBytes());
        String xml = NativeCommandBuilder.getInstance().selectIfdConfirm(idfBase64, session);

        OLSC_NativeData.getInstance().doCommit(xml);

    }

    //<editor-fold defaultstate="collapsed" desc="ActionPerformed">
    @Override
    public void actionPerformed(ActionEvent ae1) {
        if (ae1.getSource().equals(cancelButton)) {
            sendDisposeCommand();
            dispose();
        } else if (ae1.getSource().equals(okButton)) {
            // The cast assumes the list holds Strings.
            String selected = (String) npaList.getSelectedValue();
            if (selected != null) {
                commitIfd(selected);
            } else {
                // OK pressed with nothing selected is reported as a cancel.
                sendDisposeCommand();
            }
            dispose();
        }
    }
    //</editor-fold>

    @Override
    public void cancel() {
        // Same command and disposal as the Cancel button.
        sendDisposeCommand();
        dispose();
    }
}
