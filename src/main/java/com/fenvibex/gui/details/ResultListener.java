package com.fenvibex.gui.details;

/**
 * What the sign request dialog leaves with its entry in the GUI registry: the dialog and the id
 * the registry gave it.
 */
class ResultListener {

    private final SignRequestDialog dialog;
    private final int listenerId;

    ResultListener(SignRequestDialog dialog, int listenerId) {
        this.dialog = dialog;
        this.listenerId = listenerId;
    }
}
