/*
 * Opens a DisplayCertificateEncryptorChooser from the request map on a background thread that
 * run() starts. It stores the chooser so stop() can dispose of its resources.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.gui.encryptor.DisplayCertificateEncryptorChooser;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunEncryptorCertChooser implements StoppableRunnable {

    Map mapRequestMsg = null;
    /**
     * Only the inner thread writes this field, and only after a non-empty map passes its check.
     */
    DisplayCertificateEncryptorChooser m_encryptorChooser = null;
    
    public GuiStarterRunEncryptorCertChooser(Map mapMsg) {

        Logger2.logTrace("RunBatchSignature: constructor ");

        mapRequestMsg = mapMsg;

    }

    public void stop() {
        if (m_encryptorChooser != null) {

            m_encryptorChooser.disposeResources();
        }

    }

    public void run() {
        RunInThread thread = new RunInThread();
        thread.start();
    }

    class RunInThread extends Thread {

        RunInThread() {
            super();
        }

        public void run() {
            Logger2.logTrace("GuiStarterRunEncryptorCertChooser: processing run()");
            ClassLoaderProxy.setupCL();

            // A null or empty map skips construction and leaves m_encryptorChooser null, so a
            // later stop() does nothing. For example, a map of size 0 opens no chooser at all.
            if (mapRequestMsg != null && mapRequestMsg.size() > 0) {
                m_encryptorChooser = new DisplayCertificateEncryptorChooser(mapRequestMsg);
            }
        }
    }

}
