/*
 * Wizard step that owns an EpaRequestHandler for the given panels. start hands the work to a new
 * DeferredRunner thread, so the caller does not block. The started and pinOk fields are
 * package-visible so the runner can read and set them.
 */
package com.fenvibex.epa.pace;

import com.fenvibex.wizard.WizardNavigation;
import com.fenvibex.epa.panel.EpaCheckupPanel;
import com.fenvibex.epa.panel.PinEntryPanel;

public class PaceRequestTask extends WizardNavigation {

    EpaRequestHandler handler = null;

    /**
     * Set by DeferredRunner after the first listener registration, so later starts do not register
     * again.
     */
    boolean started = false;

    /**
     * When true, DeferredRunner reports the PIN as correct instead of sending a request.
     */
    boolean pinOk = false;

    public PaceRequestTask(EpaCheckupPanel checkup, PinEntryPanel pinEntry) {
        super(false, false, false);

        handler = new EpaRequestHandler(checkup, pinEntry);
    }

    @Override
    public void start() {
        new DeferredRunner(this).start();
    }
}
