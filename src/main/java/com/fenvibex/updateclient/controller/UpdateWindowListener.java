/*
 * Forwards the dialog's window events to the controller: closing runs the same abort path as the
 * cancel button, and opening runs the write-access check once the panel exists.
 */
package com.fenvibex.updateclient.controller;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Proxy for window listener event
 * 
 */
class UpdateWindowListener
    extends WindowAdapter
{
    final UpdateController controller;


    UpdateWindowListener(UpdateController controller)
    {
        this.controller = controller;
    }


    @Override
    public void windowClosing(WindowEvent e)
    {
        controller.onAbort();
    }


    @Override
    public void windowOpened(WindowEvent e)
    {
        controller.checkWriteAccess();
    }
}
