/*
 * Swing action behind the confirm dialog's cancel button and hotkey: it stores its label as the
 * pane value, which confirm() maps to CANCEL_OPTION.
 */
package com.fenvibex.display.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.fenvibex.log.Logger2;

class CancelAction
extends AbstractAction
{
	final String value;
	final ConfirmDialog owner;

	CancelAction( final ConfirmDialog parent, final String key, final String val )
	{
		super( key );
		owner = parent;
		value = val;
	}

	public void
	actionPerformed( final ActionEvent evtTmp )
	{
		if( null != owner.pane )
		{
			Logger2.logDebug( "source >"         + evtTmp.getSource()         + "<" );
			owner.pane.setValue( value );
		}
	}
}
