/*
 * Fetches certificate revocation list data for a session from the native layer and shows it in a
 * dialog. The constructor runs the whole flow: it refreshes language resources, sets the look and
 * feel, reads the session id from the map, then calls showCrl. showCrl either opens the dialog
 * through openCrlWindow or shows an error and cleans up at once. Cleanup in closeCrlWindow sends a
 * dismiss command for the same session, disposes the dialog and releases the SessionContext. When
 * the dialog closes, windowClosed runs that same cleanup.
 */
package com.fenvibex.display.session;

import com.fenvibex.crl2.CrlDialog;
import com.fenvibex.crl2.SessionContext;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.CertificateDetails;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * Shows the certificate revocation list in a dialog window.
 * 
 */
public class CrlViewer extends WindowAdapter {
    /**
     * Stays null until loadSession or setSessionId runs; it is passed into every native command
     * and into the SessionContext.
     */
    private String sessionId = null;
    private SwingUiHelper dialogs = null;
    private LanguageManager resources = null;
    private SessionContext windowFactory = null;
    private CrlDialog viewerWindow = null;
    
    public CrlViewer(Map map) {
        dialogs = new SwingUiHelper();
        resources = LanguageManager.getInstance();
        resources.refresh();
        dialogs.initLookAndFeel();
        loadSession(map);
        showCrl();
    }

    /**
     * A null map throws here; the exception is logged and sessionId stays null, and the
     * constructor still goes on to query the CRL.
     */
    void loadSession(Map map) {
        try {
            setSessionId((String)map.get("session")); 
        } catch (NullPointerException exception) {
            Log.write(getClass().getName() +" Session-ID " + exception.getMessage());
        }
    }

    public void setSessionId(String sid) {
        sessionId = sid;
    }

    public String getSessionId() {
        return sessionId;
    }
    
    
    /**
     * displayed becomes true only when openCrlWindow returns normally. Every other path shows an
     * error dialog and runs closeCrlWindow. The message defaults to the query error text and is
     * replaced for missing data or a native-library failure.
     */
    public void showCrl() {
        boolean displayed = false;
        String errorMessage = resources.getText("ID_TXT_QUERY_ERROR");

        String cmd = NativeCommandBuilder.getInstance().getCrlInfo(getSessionId(), "-1");
        try {
            String crl = OLSC_NativeData.getInstance().doCommit(cmd);
            if (null != crl) {
                dialogs.logXmlData(crl, "showCRL");
                // The native layer reports failure with this literal, compared ignoring case; it
                // keeps the default query-error message.
                if (crl.equalsIgnoreCase("<FAILED/>")) {
                    displayed = false;
                } else {
                    openCrlWindow(crl);
                    displayed = true;
                }
            } else
                errorMessage = resources.getText("ID_TXT_ERROR_NO_DATA");
        } catch (UnsatisfiedLinkError exception) {
            Log.write(getClass().getName() + " " + exception.toString());
            errorMessage = resources.getText("ID_TXT_NATIVE_DATA_EXCEPTION") + "\n " + exception.toString();
            displayed = false;
        } catch (NoSuchElementException exception) {
            Log.write(getClass().getName() + " " + exception.toString());
            errorMessage = resources.getText("ID_TXT_ERROR_NO_DATA");
            displayed = false;
        }
        if (false == displayed) {
            // No window exists on this path, so closeCrlWindow only sends the dismiss command and
            // releases any factory.
            dialogs.showMessageWithTitle(errorMessage, 3, resources.getText("ID_TXT_CRL_TITLE"));
            closeCrlWindow();
        }
    }

    public void openCrlWindow(String crl) {
        if (null != crl) {
            XmlParser parser = new XmlParser(XmlParser.TYPE_CRLS);
            CrlList list = parser.getList();
            parser.parse(crl);

            // Open crl dialog
            TreeMap tree = list.getEntries();
            // TreeMap keys are sorted, so the dialog's details show the entry with the lowest key;
            // an empty list throws NoSuchElementException to showCrl.
            CertificateDetails details = (CertificateDetails) tree.get((String) tree.firstKey());
            windowFactory = new SessionContext();
            windowFactory.setSessionId(getSessionId());
            viewerWindow = windowFactory.createDialog(null, list);
            viewerWindow.setCrlInfo(details);
            // Hiding a window that is already visible before showing it again makes it show
            // afresh.
            // Registering here makes windowClosed run the native dismiss and cleanup. The dialog is
            // modal, so the listener is registered before it is shown.
            viewerWindow.addWindowListener(this);
            if (viewerWindow.isVisible())
                viewerWindow.setDialogVisible(false);
            viewerWindow.setDialogVisible(true);
        }
    }

    public void closeCrlWindow() {
        // Dismiss is sent even if no dialog was shown; a missing native library is only logged, so
        // local cleanup still runs.
        String cmd = NativeCommandBuilder.getInstance().dismissOk(getSessionId());
        try {
            OLSC_NativeData.getInstance().doCommit(cmd);
        } catch (UnsatisfiedLinkError exception) {
            Log.write(getClass().getName() + " " + exception.toString());
        }
        // The null checks let this run on the error path, where no dialog or factory was made, as
        // well as after a close.
        if (null != viewerWindow) {
            viewerWindow.dispose();
            viewerWindow = null;
        }

        if (null != windowFactory)
            windowFactory.release();
            
        // Only a hint to the JVM; nothing here depends on a collection actually happening.
        System.gc();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // Deregistering first keeps a close event raised by dispose in closeCrlWindow from running
        // the cleanup a second time.
        viewerWindow.removeWindowListener(this);
        closeCrlWindow();
    }

}
