/*
 * Runs a verification frame as a background task. The constructor stores the request map, and
 * run() constructs a VerificationFrame from it on a separate thread. stop() dismisses the frame
 * once that thread has assigned it.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.gui.verification.VerificationFrame;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunSignVerification implements DialogTask
{
    Map mapRequestMsg = null;
    VerificationFrame m_verifyResult = null;

    public GuiStarterRunSignVerification(Map mapRequestMsg)
    {
        Log.debug("ctor ...");
        this.mapRequestMsg = mapRequestMsg;
    }

    public void run()
    {
        new RunInThread().start();
    }

    class RunInThread extends Thread
    {
        public void run()
        {
            // create the verification frame for the request map
            m_verifyResult = new VerificationFrame(mapRequestMsg);
        }
    }

    public void stop()
    {
        // Null until the worker thread has finished constructing the frame, so a stop() before
        // then leaves nothing to dismiss.
        if (m_verifyResult != null)
        {
            m_verifyResult.dismiss();
        }
    }
}
