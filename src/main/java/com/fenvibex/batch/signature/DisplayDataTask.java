/*
 * Sends a native display-data request for one file path under the certificate info's alias and
 * reports a failed reply to the user. The controller runs it on a thread it registers, so a sign
 * request is refused while this runs.
 */
package com.fenvibex.batch.signature;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;

class DisplayDataTask implements Runnable {
    BatchSignature signature;
    private String path = null;
    final BatchSignatureController owner;

    public DisplayDataTask(BatchSignatureController owner, BatchSignature signature, String path) {
        this.owner = owner;
        this.signature = signature;
        this.path = path;
    }

    public void run() {
        CertificateInfo certificateInfo = owner.host.getCertificateInfo();
        String request = NativeCommandBuilder.getInstance().
                displayFileData(certificateInfo.getAlias(), path);
        Log.debug("going to send request >" + request + "<");
        // An UnsatisfiedLinkError from the native call is caught, so it is shown and logged
        // instead of ending this thread with an error.
        try {

            String commit = certificateInfo.commit(request);
            if (null != commit) {
                owner.view.logXmlData(commit, "batchDisplayData");
                // Compared case-sensitively after trimming, unlike the case-insensitive checks in
                // signFileByPath; a null reply shows nothing.
                if (commit.trim().equals("<FAILED/>")) {
                    owner.view.showMessageWithTitle(owner.resources.getText("ID_TXT_ERROR"),
                            3,
                            owner.resources.getText("ID_TXT_OLSCSIGN_REQUEST"));
                } // end of if ()
            } // end of if ()
        } catch (UnsatisfiedLinkError error) {
            owner.view.showMessageWithTitle(owner.resources.getText("ID_TXT_NATIVE_DATA_EXCEPTION") + " \n" + error.toString(),
                    3,
                    owner.resources.getText("ID_TXT_OLSCSIGN_REQUEST"));
            Log.error(this.getClass().getName() + " DisplayData failed: " + error.toString());
        } // end of try-catch
    } // end of run()

} // end of DisplayDataTask
