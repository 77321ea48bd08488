package com.fenvibex.pdf.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens the named document when the window is first shown, as the file viewer's window listener
 * does, and closes the dialog when the user closes its window (the frame itself does nothing on
 * close).
 */
class ViewerWindowListener extends WindowAdapter
{
	final PdfViewerDialog dialog;

	ViewerWindowListener(PdfViewerDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
		dialog.getViewerController().openFileAsync();
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.closeDialog();
	}
}
