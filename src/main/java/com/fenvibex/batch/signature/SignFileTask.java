/*
 * Signs one batch file on the thread that runs it. It selects the file's row, has the controller
 * sign the file by path, stores the result in the row and then replaces that table row.
 * MonitorThread joins that thread and uses getIndex to go on with the next file.
 */
package com.fenvibex.batch.signature;

import com.fenvibex.logging.Log;

/**
 * Signs one file of the batch through the controller and shows the result in the file's row.
 */
public class SignFileTask implements Runnable {

    private final BatchSignatureController controller;
    private final String fileName;
    private final SignatureRow row;
    private final int index;
    /**
     * Stays -1 until run stores the value returned by signFileByPath.
     */
    private int result = -1;

    public SignFileTask(BatchSignatureController controller, String fileName, SignatureRow row, int index) {
        this.controller = controller;
        this.fileName = fileName;
        this.row = row;
        this.index = index;
    }

    public void run() {
        this.controller.host.getTable().selectRow(this.index);
        this.result = this.controller.signFileByPath(this.fileName);
        Log.debug("signed file >" + this.fileName + "< result = " + this.result);
        this.row.setState(this.result);
        this.controller.host.getTableModel().replaceRow(this.index, this.row.toRow());
    }

    public int getIndex() {
        return this.index;
    }
}
