package com.fenvibex.pdf.dialog;

import com.fenvibex.logging.Log;

import java.awt.Graphics;

import javax.swing.JViewport;

/**
 * The viewport of the dialog's scroll pane that shows the viewer panel; logs its paints.
 */
class ViewerViewport extends JViewport
{
	final PdfViewerDialog owner;

	ViewerViewport(PdfViewerDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	protected void paintChildren(Graphics g)
	{
		Log.debug(" process ...");
		super.paintChildren(g);
	}
}
