package com.fenvibex.res;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

/**
 * Listener which listen on focus changes of a dialog to keep the dialog in front.
 */
class DialogFocusListener2 implements FocusListener
{
    final SwingUiHelper host;

    /**
     * Both handlers cast the event source to JDialog, so register this listener only on dialogs.
     * Any other component makes them throw ClassCastException.
     */
    DialogFocusListener2(SwingUiHelper aHost)
    {
        super();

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
} // End of class DialogFocusListener2
