/*
 * Checks the entered CAN on a background thread: it locks the field, sends canValue with the
 * current session through CanEntryHandler and reacts to the reply. A literal <OK/> in any letter
 * case sends the ID notification with pin. Any other reply shows the CAN failure message, reports
 * FAILED_CAN and resets the page through setChecking(false).
 */
package com.fenvibex.epa.panel;

import com.fenvibex.citizen.client.model.CanEntryHandler;
import com.fenvibex.message.PinMessages;
import com.fenvibex.message.SessionConfig;
import com.fenvibex.logging.Log;

class CanVerifyThread extends Thread {
    final CanInputPanel owner;

    CanVerifyThread(CanInputPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.debug("processing...");

        owner.canField.setEditable(false);

        String response = CanEntryHandler.getInstance().sendCan(owner.canValue, SessionConfig.getInstance().getSession());

        // On a null reply the page is reset so the CAN entry can be retried.
        if (null != response) {
            if (response.equalsIgnoreCase("<OK/>")) {
                owner.notifyChange("ID", null, "pin");
            } else {
                // indicate can is wrong !
                Log.info("Can is not correct!");
                PinMessages.showCanFailed();
                owner.notifyChange("pinfalse", null, "FAILED_CAN");
                owner.setChecking(false);
            }
        } else {
            owner.setChecking(false);
        }

    }
}
