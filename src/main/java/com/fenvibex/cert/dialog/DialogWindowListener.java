/*
 * Routes a title-bar close of the certificate chooser to closeDialog, which sends a cancel and
 * disposes the window.
 */
package com.fenvibex.cert.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter
{
	final CertChooserDialog dialog;
	
	DialogWindowListener( final CertChooserDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) 
	{
		dialog.closeDialog();
	}	
}
