/*
 * Runs a sign-request dialog as a background task. The constructor keeps the request map, and
 * run() builds a SignRequestDialog from it on a new thread. stop() releases that dialog's
 * resources.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.gui.details.SignRequestDialog;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunSignRequest implements DialogTask
{
    Map mapRequestMsg = null;
    SignRequestDialog m_definitionFrame = null;
    

    public GuiStarterRunSignRequest( Map mapRequestMsg ) 
    {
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
            // create new instance of definition's frame
            m_definitionFrame = new SignRequestDialog( mapRequestMsg );
        }
    
    }

    public void stop() 
    {
        // The field is assigned only after the worker thread finishes constructing the dialog, so
        // a stop() that arrives earlier does nothing.
        if( m_definitionFrame != null) 
        {
            m_definitionFrame.disposeResources();
        }
    }
}
