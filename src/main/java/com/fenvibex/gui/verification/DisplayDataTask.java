/*
 * Holds one request string for a VerifyDialog. When run, it logs the reply as XML and reports
 * failures through the dialog's UI helper and texts.
 */
package com.fenvibex.gui.verification;

import com.fenvibex.logging.Log;

/**
 * Runs off the event thread. It sends the request through the host's NativeCommitter and shows an
 * error message when the result is null or a failure marker.
 */
public class DisplayDataTask implements Runnable {

    private String requestData = null;

    final VerifyDialog owner;

    public DisplayDataTask(VerifyDialog parent, VerifyDialog dialog, String request) {
        super();
        this.owner = parent;
        requestData = null;
        requestData = request;
    }

    /**
     * Reads the owner's host, factory and texts directly. VerifyDialog.close keeps factory and
     * texts while this thread is alive.
     */
    public void run() {
        NativeCommitter rData = owner.host.getCommitter();
        if (Log.isDebugEnabled()) {
            Log.debug("sent request to display file's data >" + requestData + "<");
        }
        try {
            String result = rData.commit(requestData);
            if (null != result) {
                owner.factory.logXmlData(result, "verifyDisplayData");
                // A reply equal to <FAILED/> after trimming, case ignored, is treated like a null
                // reply; any other reply is only logged.
                if (result.trim().equalsIgnoreCase("<FAILED/>")) {
                    owner.factory.showMessageWithTitle(owner.texts.getText("ID_TXT_ACTION_E_UNEXPECTED"),
                            3, owner.texts.getText("ID_TXT_SIGN_VERIFY"));
                }
            } else {
                owner.factory.showMessageWithTitle(owner.texts.getText("ID_TXT_ACTION_E_UNEXPECTED"),
                        3, owner.texts.getText("ID_TXT_SIGN_VERIFY"));
            }
        } catch (UnsatisfiedLinkError e) {
            owner.factory.showMessageWithTitle(owner.texts.getText("ID_TXT_NATIVE_DATA_EXCEPTION"),
                    3, owner.texts.getText("ID_TXT_SIGN_VERIFY"));
            Log.error(e.toString(), e);
        }
    }

}
