package com.fenvibex.res;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

/**
 * Listener which listen on focus changes of a dialog to keep the dialog in front.
 */
class DialogFocusKeeper implements FocusListener
{
    final SwingUiHelper host;

    /**
     * Gaining and losing focus both call toFront, so the dialog keeps returning to the front.
     * Register it only on a JDialog, because of the cast.
     */
    DialogFocusKeeper(SwingUiHelper aHost)
    {
        host = aHost;
    }
    
    /**
     * Brings the dialog related to this listener to the front.
     * @param aEvent focus event.
     */
    public void focusGained(FocusEvent aEvent)
    {
        ((JDialog) aEvent.getComponent()).toFront();
    }

    /**
     * Brings the dialog related to this listener to the front.
     * @param aEvent focus event.
     */
    public void focusLost(FocusEvent aEvent)
    {
        ((JDialog) aEvent.getComponent()).toFront();
    }
} // End of class DialogFocusKeeper
