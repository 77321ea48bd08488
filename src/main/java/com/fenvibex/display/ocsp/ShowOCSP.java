/*
 * Shows an OCSP status frame and its details dialog for one session. When that dialog closes, it
 * sends a dismiss command through the native bridge and releases both windows. The constructor
 * reads the session id from the given map and then starts a worker thread. showOCSPInfo builds the
 * windows and registers this object as the dialog's window listener, which is how windowClosed,
 * and so dismiss, come to run.
 */
package com.fenvibex.display.ocsp;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.ocsp.OcspDetailsDialog;
import com.fenvibex.ocsp.OcspQuery;
import com.fenvibex.ocsp.OcspStatusFrame;
import com.fenvibex.xml.attribute.XmlDocument;
import com.fenvibex.xml.attribute.Certificate2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.Vector;

public class ShowOCSP extends WindowAdapter {

    private String sessionId = null;

    private OcspStatusFrame ocspInfo = null;
    private OcspDetailsDialog ocspDialog = null;

    private OcspQuery ocspData = null;

    public ShowOCSP(Map<String, String> map) {
        Log.debug("ShowOCSP: constructor");

        // The id is stored before Thread.start, so the new thread sees it.
        loadSession(map);
        startThread();
    }

    void loadSession(Map<String, String> sessionData) {
        // A null map throws NullPointerException, which is logged and leaves sessionId null; a map
        // without a "session" key also leaves it null.
        try {
            setSessionId(sessionData.get("session"));
        } catch (NullPointerException e) {
            Log.error(getClass().getName() + " Session-ID " + e.getMessage());
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void startThread() {
        Thread threadForGUI = new Thread(new ShowOCSPWorker(this));
        threadForGUI.start();
    }

    public void showOCSPInfo() {
        Log.debug("ShowOCSP.showOCSPInfo() ...");
        // The frame is built and bound to the session only once; later calls reuse it but still
        // create a new request below.
        if (ocspInfo == null) {
            ocspInfo = new OcspStatusFrame();
            ocspInfo.applyRequest(getSessionId());
        }

        this.ocspData = ocspInfo.createRequest();

        XmlDocument parsed = ocspData.getParsedResponse();
        Vector statusList = ocspData.getStatusList();
        Certificate2 sel = ocspData.getCertificate();
        ocspInfo.setSelectedCertificate(sel);

        Vector certItems = ocspData.getCertificates();
        ocspInfo.setEntries(certItems);

        ocspDialog = ocspInfo.createDetailsFrame(ocspInfo, parsed, statusList);

        ocspDialog.setDialogVisible(true);
        ocspDialog.setAlwaysOnTop(true);
        ocspDialog.addWindowListener(this);
    }

    public void dismiss() {
        String xml = NativeCommandBuilder.getInstance().dismissOk(getSessionId());
        try {
            OLSC_NativeData.getInstance().doCommit(xml);
        } catch (UnsatisfiedLinkError e) {
            Log.error(getClass().getName() + " " + e.toString());
            xml = null;
        }

        if (null != ocspDialog) {
            ocspDialog.closeAll();
        }
        if (null != ocspInfo) {
            ocspInfo.releaseAll();
        }
        // Clearing the references lets a later showOCSPInfo build a fresh status frame.
        ocspDialog = null;
        ocspInfo = null;
        System.gc();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // The listener is removed first so the closed dialog sends this object no further events.
        ocspDialog.removeWindowListener(this);
        dismiss();
    }
}
