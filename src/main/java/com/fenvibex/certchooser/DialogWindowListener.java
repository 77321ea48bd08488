/*
 * Sends the window's close request to the dialog's closeDialog, which issues a cancel before the
 * base close.
 */
package com.fenvibex.certchooser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter
{
    final CertChooserDialog dialog;

    DialogWindowListener( CertChooserDialog frame ) 
    {
	super();
	this.dialog = frame;
    }

    @Override
    public void windowClosing(WindowEvent windowEvent) 
    {
	dialog.closeDialog();
    }
}
