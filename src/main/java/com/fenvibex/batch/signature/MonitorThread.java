package com.fenvibex.batch.signature;

import com.fenvibex.logging.Log;

/**
 * Waits until the thread of one SignFileTask has ended and then has the controller go on with the
 * next file of the batch.
 */
public class MonitorThread extends Thread {

    private final BatchSignatureController owner;
    private final SignFileTask task;
    private final Thread watchedThread;

    public MonitorThread(BatchSignatureController owner, SignFileTask task, Thread watchedThread) {
        this.owner = owner;
        this.task = task;
        this.watchedThread = watchedThread;
    }

    @Override
    public void run() {
        try {
            this.watchedThread.join();
        } catch (InterruptedException e) {
            Log.error(e.toString(), e);
            return;
        }
        if (false == this.owner.isFromUserAborted()) {
            this.owner.signFileAt(this.task.getIndex() + 1);
        }
    }
}
