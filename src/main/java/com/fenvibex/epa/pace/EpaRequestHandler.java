/*
 * Confirms the selected ePA data with the native layer and turns the reply into updates on the
 * checkup and PIN entry panels. registerListener must come first so that the conversation model
 * delivers progress codes to onStatus, which advances the checkup panel step by step. sendRequest
 * builds a request from the items selected in the PIN entry panel, commits it through
 * OLSC_NativeData and passes the reply to handleResponse. The aborted flag links the two paths:
 * onStatus sets it on code 6, and sendRequest then drops the reply of the commit that was running.
 */
package com.fenvibex.epa.pace;

import com.fenvibex.citizen.client.model.CsiqEpaConversationModel;
import com.fenvibex.citizen.client.model.StatusListener;
import com.fenvibex.message.MaskItem;
import com.fenvibex.message.PinMessages;
import com.fenvibex.message.SessionConfig;
import com.fenvibex.epa.panel.EpaCheckupPanel;
import com.fenvibex.epa.panel.PinEntryPanel;
import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;

import java.util.Map;
import java.util.Vector;

public class EpaRequestHandler implements StatusListener {

    /**
     * Checkup panel that receives the PIN, provider, certificate and commit progress.
     */
    private EpaCheckupPanel callback = null;

    /**
     * PIN entry panel that supplies the selected items and the secret, and receives failure
     * notices through notifyChange.
     */
    private PinEntryPanel selection  = null;

    /**
     * Session settings singleton: the source of the session and the secure-entry flag, and the
     * target of the FBZ code.
     */
    private SessionConfig           epaState  = null;

    private String           request = null;

    /**
     * Set by onStatus on code 6 and never cleared in this class, so after one abort every later
     * sendRequest drops its reply.
     */
    private boolean          aborted = false;

    public EpaRequestHandler(EpaCheckupPanel callback, PinEntryPanel selection) {
        super();

        this.callback = callback;
        this.selection = selection;

        epaState = SessionConfig.getInstance();
    }

    public void registerListener() {
        CsiqEpaConversationModel.getInstance().register(this);
    }

    public void sendRequest() {
        // The request is kept in a field. A null result means nothing is committed and only an
        // error is logged.
        request = buildRequest();

        if (null == request) {
            Log.error("Request is null");
            return;
        }

        String response = null;
        // With secure PIN entry the commit gets a fixed byte string instead of the panel's secret.
        if (epaState.isSecurePinEntry()) {
            CsiqSecString sstr = new CsiqSecString();
            sstr.set("000000".getBytes());
            response = OLSC_NativeData.getInstance().doCommit(request, sstr);
        } else {
            response = OLSC_NativeData.getInstance().doCommit(request, selection.getSecret());
        }

        // If a user abort was reported through onStatus while the commit ran, the reply is
        // ignored.
        if (aborted) {
            return;
        }

        handleResponse(response);
    }

    /**
     * Folds the retry counts of the selected items into two bit masks with OR, one for accepted
     * and one for rejected items. For example, accepted counts 1 and 4 give 5, and a single
     * rejected count 2 gives 2. With no selected items both masks are 0.
     */
    private String buildRequest() {
        Log.debug("make Request ...");
        String pinStar = null;
        // pinStar stays null unless secure PIN entry is on.
        if (epaState.isSecurePinEntry()) {
            pinStar = "000000";
        }

        int rjtFields = 0;
        int accepted = 0;

        Vector<MaskItem> items = selection.getSelectedItems();

        for (int i = 0; i < items.size(); i++) {
            MaskItem cbi = items.get(i);
            Log.info("Selected item - " + cbi.getText());
            if (cbi.getAccepted()) {
                accepted |= cbi.getRetryCount();
            } else {
                rjtFields |= cbi.getRetryCount();
            }
        }

        String req = NativeCommandBuilder.getInstance().confirmSelectedEpaData(epaState.getSession(), String.valueOf(rjtFields),
                String.valueOf(accepted), pinStar);

        Log.debug(" Request to send ePA data \"" + req + "\" ");

        return req;
    }

    /**
     * Reports a successful PIN directly, without any commit; DeferredRunner calls this when the
     * task's pinOk flag is set.
     */
    public void onPinOk() {
        Log.debug("response -  OK");
        callback.setPinStatus(true);
    }

    /**
     * Replies are checked in order: null fails, and a literal <OK/> in any letter case succeeds.
     * Anything else is parsed by PaceResponseReader and fails unless both an FBZ code and a status
     * are found.
     */
    private void handleResponse(String response) {

        Log.debug("response >" + response + "<");
        if (null == response) {
            Log.error("Pin response is empty");
            selection.notifyChange("<FAILED/>", null, null);
            return;
        }

        if (response.equalsIgnoreCase("<OK/>")) {
            Log.debug("response -  OK");
            callback.setPinStatus(true);
        } else {

            PaceResponseReader reader = new PaceResponseReader(response);

            Log.debug("reading response >" + response + "<");

            int fbz = reader.getFbzCode();

            // -1 is the reader's value when the FBZ is missing or is not a number.
            if (-1 == fbz) {
                selection.notifyChange("<FAILED/>", null, null);
                return;
            }

            String status = reader.getStatus();

            if (null == status) {
                selection.notifyChange("<FAILED/>", null, null);
                return;
            }

            // The FBZ is stored before the status branch, so it is recorded for OK, FAILED_CAN and
            // every other status alike.
            epaState.setFbz(fbz);

            if (status.equalsIgnoreCase("OK")) {
                Log.debug("Pin Status OK");
                callback.setPinStatus(true);
            } else if (status.equalsIgnoreCase("FAILED_CAN")) {
                // indicate can is wrong !
                Log.info("Can is not correct!");
                PinMessages.showCanFailed();
                // Retries on the same thread by calling sendRequest again, which rebuilds the
                // request from the current selection and secret.
                sendRequest();
            } else {
                // Any other status counts as a wrong PIN: the checkup panel is set back and the
                // PIN entry panel is told FAILED.
                callback.setPinStatus(false);
                selection.notifyChange("pinfalse", null, "FAILED");

                callback.showPinChecking();
            }
        }
    }

    /**
     * Maps progress codes 2 to 6 to checkup panel steps and returns 553648129 for each of them;
     * any other code is ignored and returns 0.
     */
    @Override
    public int onStatus(String progress, int retCode, Map<String, String> parameters) {

        int ret = 0;

        Log.debug("received status" + retCode);

        switch (retCode) {
        case 2:
            Log.debug("status - EPA_DOING_PACE");
            callback.setPinStatus(true);
            ret = 553648129;
            break;

        // Code 3 has no log line and only refreshes the provider status display.
        case 3:
            callback.updateProviderStatus();
            ret = 553648129;
            break;

        case 4:
            Log.debug("status - EPA_DOING_CA");
            callback.setProviderStatus(true);
            callback.updateCertStatus();
            ret = 553648129;
            break;

        case 5:
            Log.debug("status - EPA_DOING_READ");
            callback.setCertStatus(true);
            callback.updateCommitStatus();
            ret = 553648129;
            break;

        // Code 6 only sets the abort flag and leaves the panels unchanged.
        case 6:
            Log.debug("status - EPA_USERABORT");
            aborted = true;
            ret = 553648129;
            break;

        default:
            break;
        }
        return ret;
    }
}
