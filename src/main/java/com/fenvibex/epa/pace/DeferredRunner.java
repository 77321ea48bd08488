/*
 * Runs a PaceRequestTask's handler work on its own thread. The handler is registered as listener
 * on the first run only; after that the runner calls onPinOk when pinOk is set, and sendRequest
 * otherwise.
 */
package com.fenvibex.epa.pace;

class DeferredRunner extends Thread {

    final PaceRequestTask owner;

    DeferredRunner(PaceRequestTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.started) {
            owner.handler.registerListener();
            owner.started = true;
        }

        if (owner.pinOk) {
            owner.handler.onPinOk();
        } else {
            owner.handler.sendRequest();
        }
    }
}
