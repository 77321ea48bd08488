package com.fenvibex.display.dialog;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

	class ConfirmFocusListener implements FocusListener
	{
		final ConfirmDialog owner;

		ConfirmFocusListener( final ConfirmDialog parent )
		{
			owner = parent;
		}

        public void
        focusLost( FocusEvent fEvtTmp ){}


        /**
         *  { @inheritDoc } <br> the window will be requested to front
         *  @param fEvtTmp a typed AWTEvent.
         */

        public void
        focusGained( FocusEvent fEvtTmp )
        {
            // The cast assumes registration on a JDialog only, as ConfirmDialog does. Any other
            // component throws ClassCastException.
            Component c = fEvtTmp.getComponent();
            ((JDialog)c).toFront();
        }
    }
