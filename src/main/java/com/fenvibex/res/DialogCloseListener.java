package com.fenvibex.res;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Disposes a dialog when it is being closed.
 */
class DialogCloseListener extends WindowAdapter
{
    final SwingUiHelper host;

    DialogCloseListener(SwingUiHelper aHost)
    {
        super();

        host = aHost;
    }

    /**
     * Called when a dialog is being closed, disposes the dialog.
     * @param aEvent event received when a dialog is being closed.
     */
    @Override
    public void windowClosing(WindowEvent aEvent)
    {
        Component comp;

        comp = aEvent.getComponent();
        // Only the dialog itself is disposed and its owner stays open. Closing events from
        // non-dialog windows are ignored.
        if (comp instanceof JDialog)
        {
            ((JDialog) comp).dispose();
        }
    }
} // End of class DialogCloseListener
