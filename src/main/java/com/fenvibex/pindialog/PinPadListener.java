package com.fenvibex.pindialog;

/**
 * PinPadEventListener implements com.fenvibex.pinpad.PinPadListener, not this interface.
 */
public interface PinPadListener {

    /**
     * Action to execute when pin pad is opened.
     */
    public void onOpen();

    /**
     * Action to execute when pin pad frame is closed.
     */
    public void onClose();

}// END: class PinPadListener
