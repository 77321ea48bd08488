package com.fenvibex.batch.signature;

/**
 * What the batch window leaves with its entry in the GUI registry: the window and the id the
 * registry gave it.
 */
public class GuiCallback {

    private final BatchSignature window;
    private final int guiId;

    public GuiCallback(BatchSignature window, int guiId) {
        this.window = window;
        this.guiId = guiId;
    }
}
