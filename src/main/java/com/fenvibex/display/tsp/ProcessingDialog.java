/*
 * Shows the result of a timestamp check for one session. When the result dialog closes, it sends a
 * dismiss command through the native bridge and frees the windows. The constructor creates the
 * verify frame before loadSession, because loadSession hands the session id to it, and then starts
 * a worker thread. showResult builds the status panel and result dialog and registers this object
 * as the dialog's listener, so that closing the dialog reaches dismiss.
 */
package com.fenvibex.display.tsp;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.tsp.TimestampVerifyFrame;
import com.fenvibex.tsp.TspResultDialog;
import com.fenvibex.tsp.TspStatusChecker;
import com.fenvibex.xml.attribute.TimestampHandler;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class ProcessingDialog extends WindowAdapter {

    private TimestampVerifyFrame tspSession = null;
    private TspResultDialog resultFrame = null;
    private String sessionId = null;

    public ProcessingDialog(Map<String, String> map) {
        tspSession = new TimestampVerifyFrame();
        loadSession(map);
        startThread();
    }

    void loadSession(Map<String, String> sessionData) {
        String key = "";
        String data = "";

        if (null != sessionData) {
            Iterator iter = sessionData.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                key = (String) entry.getKey();
                data = (String) entry.getValue();

                // Keys match case-insensitively; "responders_data" and all other keys are ignored.
                // A null map leaves sessionId null.
                if (key.equalsIgnoreCase("session")) {
                    sessionId = data;
                    tspSession.setSessionId(sessionId);
                    continue;
                }
                if (key.equalsIgnoreCase("responders_data")) {
                    continue;
                }
            }
        }
    }

    public void startThread() {
        Thread threadForGUI = new Thread(new ProcessingWorker(this));
        threadForGUI.start();
    }

    public void showResult() {
        Log.info("processing ...");

        TspStatusChecker statusFrame = tspSession.createTimestampPanel(0);
        Vector messages = statusFrame.getMessages();
        int statusCode = statusFrame.getStatus();
        TimestampHandler tspParser = statusFrame.getTspInfo();

        resultFrame = tspSession.createDialogPanel();
        resultFrame.setDataLines(messages);
        // The panel's status code becomes the selected index, and refreshContent runs after the
        // data, index and parser are all set.
        resultFrame.setSelectedIndex(statusCode);
        resultFrame.setTspParser(tspParser);
        resultFrame.refreshContent();

        resultFrame.setDialogVisible(true);
        resultFrame.setAlwaysOnTop(true);
        // This registration is what makes windowClosed, and so dismiss, run when the dialog
        // closes.
        resultFrame.addWindowListener(this);
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        Log.info("processing ...");
        // The listener is removed first so the closed dialog sends this object no further events.
        resultFrame.removeWindowListener(this);
        dismiss();
    }

    public void dismiss() {
        Log.info("processing ...");
        String xml = NativeCommandBuilder.getInstance().dismissOk(getSessionId());

        Log.info("going to send dismiss ...");
        try {
            OLSC_NativeData.getInstance().doCommit(xml);
        } catch (UnsatisfiedLinkError e) {
            // A missing native library is logged, and the windows are still released below.
            Log.error(e.toString(), e);
        }

        if (null != resultFrame) {
            resultFrame.disposeAll();
        }
        resultFrame = null;

        if (null != tspSession) {
            tspSession.releaseResources();
        }
        // tspSession is created only in the constructor, so once dismissed this instance cannot
        // show a result again.
        tspSession = null;

        System.gc();
    }
}
