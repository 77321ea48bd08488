/*
 * Window hooks for OptionDialog: a close request only sends cancel to the host, with no timer
 * involved, and when the window first opens, a dialog's component tree is handed to
 * AccessibilityUtils.makeAccessible.
 */
package com.fenvibex.display.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import com.fenvibex.log.Logger2;
import com.fenvibex.ui.AccessibilityUtils;

class OptionWindowListener
extends WindowAdapter
{
	final OptionDialog owner;

	OptionWindowListener( final OptionDialog parent )
	{
		super();
		owner = parent;
	}

	public void
	windowClosing( WindowEvent wEvt )
	{
		owner.host.sendCancel();
	}

	public void
	windowOpened( WindowEvent wEvent )
	{
		Logger2.logDebug( "dislog displayed ..." );

		Component c = wEvent.getComponent();
		// The cast happens only after the instanceof check, so any other window is logged but left
		// unchanged.
		if( c instanceof JDialog )
		{
			AccessibilityUtils.makeAccessible( (Container) c );
		}
	}
}
