/*
 * Builds session-scoped native commands with NativeCommandBuilder and commits them through
 * OLSC_NativeData, all from one lazily created shared instance. sendCan submits the CAN secret and
 * returns the native status text. The three dismiss methods send the cancel, error or OK variant
 * and return nothing.
 */
package com.fenvibex.citizen.client.model;

import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;

public class CanEntryHandler {

    private static CanEntryHandler instance;

    private CanEntryHandler() { }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CanEntryHandler getInstance() {
        if (null == instance) {
            instance = new CanEntryHandler();
        }
        return instance;
    }

    /**
     * Returns the native response, or null when the native library cannot be linked, because that
     * error is logged and swallowed here.
     */
    public String sendCan (CsiqSecString pin, String sessionId) {
        Log.info("Check CAN ...");
        String status = null;

        String request = NativeCommandBuilder.getInstance().canStatus(sessionId, null);
        Log.info(" Request to send ePA-CAN \"" + request + "\" ");
        try {
            // The secret goes to doCommit as its own argument, so it is not part of the request
            // string logged above.
            status = OLSC_NativeData.getInstance().doCommit(request, pin);
            Log.info("Security CAN-entry status: response \"" + status + "\" ");
        }
        catch (UnsatisfiedLinkError err) {
            Log.error(err.toString(), err);
        }
        return status;
    }

    public void sendDismissCancel (String sessionId) {
        Log.info("send DISMISS-Cancel");
        String request = NativeCommandBuilder.getInstance().dismissCancel(sessionId);

        // Unlike sendCan, this method catches no UnsatisfiedLinkError, so a missing native library
        // reaches the caller; the same holds for the other two dismiss methods.
        OLSC_NativeData.getInstance().doCommit(request);
    }

    public void sendDismissError (String sessionId) {
        Log.info("send DISMISS-Error");
        String request = NativeCommandBuilder.getInstance().dismissError(sessionId);

        OLSC_NativeData.getInstance().doCommit(request);
    }

    public void sendDismissOk (String sessionId) {
        Log.info("send DISMISS-OK");
        String request = NativeCommandBuilder.getInstance().dismissOk(sessionId);

        OLSC_NativeData.getInstance().doCommit(request);
    }
}
