/*
 * Keeps the details dialog in front of the window that owns it. When the dialog opens, it is
 * raised and its owner window is disabled. On deactivation it is raised once more only while
 * owner.closing is false and owner.bringToFront is true. This listener reads and clears the two
 * owner flags, and sets closing when the dialog closes.
 */
package com.fenvibex.gui.attrcert;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import com.fenvibex.log.Logger2;

/**
 * A WindowListener of the details - dialog
 */
class DialogWindowListener extends WindowAdapter
{
	final AttrCertDialog owner;
	/**
	 * constructor
	 * @param owner a GUI class
	 */
	DialogWindowListener(AttrCertDialog owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void windowOpened(WindowEvent e)
	{
		Object src = e.getSource();
		if ( Logger2.isDebugEnabled() )
		{
			Logger2.logDebug("windowOpened ... Source - "
					+ src.getClass().getName());
		}

		if ( src instanceof JDialog )
		{
			((JDialog) src).toFront();

			if ( Logger2.isDebugEnabled() )
			{
				Logger2.logDebug(" disable a dialog-owner ...");
			}
			((JDialog) src).getOwner().setEnabled(false);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void windowDeactivated(WindowEvent e)
	{
		Logger2.logDebug("windowDeactivated ...");
		Component obj = e.getComponent();
		if ( obj instanceof JDialog )
		{
			if ( false == owner.closing )
			{
				if ( true == owner.bringToFront )
				{
					Logger2.logDebug("windowDeactivated , frame to front ..."
							+ obj.getClass().getSimpleName());
					((JDialog) obj).toFront();
					// Clearing the flag makes the raise one-shot, so later deactivations leave the
					// dialog where it is.
					owner.bringToFront = false;
				}
			}
			else
			{
				// Once closing, the request is dropped rather than kept for a later event.
				owner.bringToFront = false;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void windowActivated(WindowEvent e)
	{
		Logger2.logDebug("windowActivated ...");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		Logger2.logDebug("windowClosing, going to dispose resources ...");
		// Set before dispose, so any deactivation that follows takes the else branch instead of
		// calling toFront.
		owner.closing = true;
		owner.dispose();
	}
}
