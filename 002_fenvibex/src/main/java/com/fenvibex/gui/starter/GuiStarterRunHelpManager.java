/*
 * Holds the request map passed to the constructor and logs the construction only when debug
 * logging is enabled. Its run() and stop() have empty bodies, so calling them does nothing. The
 * private RunInThread only logs and sets up the class loader.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunHelpManager implements StoppableRunnable {

    private Map mapRequestMsg = null;

    public GuiStarterRunHelpManager(Map m) {

        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("GuiStarterRunHelpManager CRT");
        }
        mapRequestMsg = m;
    }

    public void stop() {
    }

    public void run() {

    }

    private class RunInThread extends Thread {

        private RunInThread() {
            super();
        }

        public void run() {
            Logger2.logTrace("ShowHelpDialog: processing run()");
            ClassLoaderProxy.setupCL();
        }
    }
}
