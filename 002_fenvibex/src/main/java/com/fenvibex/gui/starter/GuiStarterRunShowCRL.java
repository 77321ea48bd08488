package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.display.crl.CrlWindow;
import com.fenvibex.log.Logger2;

import java.util.Map;

/**
 *
 * The GuiStarterRunShowCRL starts a GUI component in a single thread
 *
 */
public class GuiStarterRunShowCRL implements StoppableRunnable
{
    Map mapRequestMsg = null;

    CrlWindow m_showCRL = null;

    public GuiStarterRunShowCRL(Map mapRequestMsg)
    {
        Logger2.logTrace("GuiStarterRunShowCRL: constructor ...");
        this.mapRequestMsg = mapRequestMsg;
    }

    /**
     * Dismisses the window only once the worker thread has created it. Called earlier, or after a
     * failed construction, stop() is a no-op.
     */
    public void stop()
    {
        if ( m_showCRL != null)
        {
            m_showCRL.dismiss();
        }
    }

    public void run()
    {
        // Each call starts another thread and another window, which replaces the reference stop()
        // uses.
        new RunInThread().start();
    }

    /**
     * RunInThread runs the GUI component and keeps reference for stopping the component
     */

    private class RunInThread extends Thread
    {
        @Override
        public void run()
        {
            Logger2.logTrace("GuiStarterRunShowCRL: run() ...");
            ClassLoaderProxy.setupCL();
            m_showCRL = new CrlWindow(mapRequestMsg);
        }
    }
}
