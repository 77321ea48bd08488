package com.fenvibex.display.dialog;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

	class OptionFocusListener implements FocusListener
	{
		final OptionDialog owner;

		OptionFocusListener( final OptionDialog parent )
		{
			owner = parent;
		}

        public void
        focusLost( FocusEvent fEvtTmp ){}


        /**
         *  { @inheritDoc } <br> the window will be requested to front
         *  @param fEvent a typed AWTEvent.
         */

        public void
        focusGained( FocusEvent fEvent )
        {
            // The cast assumes the listener is only added to a JDialog, as OptionDialog does. Any
            // other component throws ClassCastException.
            Component c = fEvent.getComponent();
            ((JDialog)c).toFront();
        }
    }
