/*
 * Action behind the confirm dialog's OK button and hotkey: it logs the event and stores its label
 * as the pane value, which confirm() compares with the OK label to return OK_OPTION.
 */
package com.fenvibex.display.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.fenvibex.log.Logger2;

class OkAction
extends AbstractAction
{
	final String value;
	final ConfirmDialog owner;

	OkAction( final ConfirmDialog parent, final String key, final String val )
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
			Logger2.logDebug( "action command >" + evtTmp.getActionCommand() + "<" );

			owner.pane.setValue( value );
		}
	}
}
