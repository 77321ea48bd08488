/*
 * Action behind one OptionDialog button and its first-letter hotkey: it sets its option string as
 * the pane value, which showOptions() returns; it holds its own pane reference rather than reading
 * the owner's.
 */
package com.fenvibex.display.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import com.fenvibex.log.Logger2;

class OptionAction
extends AbstractAction
{
	final JOptionPane pane;
	final String value;
	final OptionDialog owner;

	OptionAction( final OptionDialog parent, final String key, final JOptionPane pane2, final String val )
	{
		super( key );
		owner = parent;
		pane = pane2;
		value = val;
	}

	public void
	actionPerformed( ActionEvent evtTmp )
	{
		if( null != pane )
		{
			Logger2.logDebug( "source >"         + evtTmp.getSource()         + "<" );

			if( null != pane ) { pane.setValue( value ); }
		}
	}
}
