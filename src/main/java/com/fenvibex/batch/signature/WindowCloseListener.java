package com.fenvibex.batch.signature;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window's close button cancels the batch, so the native side gets the abort result.
 */
class WindowCloseListener extends WindowAdapter {

    private final BatchSignature owner;

    WindowCloseListener(BatchSignature owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.disposeByCancel();
    }
}
