package com.fenvibex.res;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

/**
 * Listener which brings a dialog to the front when it gains the focus.<br>
 */
class DialogFocusGainListener implements FocusListener
{
    final SwingUiHelper host;

    /**
     * Only gaining focus raises the dialog, so other windows can stay in front after it loses
     * focus. The handler casts the source to JDialog.
     */
    DialogFocusGainListener(SwingUiHelper aHost)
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
     * This method does nothing but is necessary to fulfill the interface
     * requirements for a FocusListener.
     * @param aEvent focus event.
     */
    public void focusLost(FocusEvent aEvent)
    {
        // do nothing
    }
} // End of class DialogFocusGainListener
