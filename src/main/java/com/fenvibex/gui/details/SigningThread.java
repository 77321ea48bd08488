package com.fenvibex.gui.details;

/**
 * Runs the signing of the request off the event thread; the dialog is disabled before it starts.
 */
class SigningThread extends Thread {

    private final SigningActionListener owner;
    private final SignRequestDialog dialog;

    SigningThread(SigningActionListener owner, SignRequestDialog dialog) {
        super("SigningThread");
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        owner.performSigning();
    }
}
