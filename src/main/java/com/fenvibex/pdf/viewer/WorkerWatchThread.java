package com.fenvibex.pdf.viewer;

import java.awt.Cursor;

import com.fenvibex.gui.errors.ErrorReporter;
import com.fenvibex.semk.TrayActions;

/**
 * Calls some operations after worker's thread death
 */
public class WorkerWatchThread extends Thread
{
	private Thread submitter = null;
	private PdfViewerPanel  viewerPane = null;
	final PdfViewerController controller;
	
	/**
	 * Constructor 
	 */
	public WorkerWatchThread( PdfViewerController in_controller, PdfViewerPanel in_viewerPane, Thread in_submitter )
	{
		super();
		controller = in_controller;
		submitter = in_submitter;
		viewerPane = in_viewerPane;
	}

	/**
	 * Waits until the submitter thread ends, then finishes
	 * the viewer pane and restores the default cursor
	 */
	@Override
	public void run() 
	{
		while ( true == submitter.isAlive() )
		{
			try 
			{
				Thread.sleep( 200 );
			} 
			catch ( InterruptedException exc ) 
			{
				ErrorReporter.getInstance().report( 
					exc, 
					null, 
					ErrorReporter.ERROR_IO );
			} 
		}

		viewerPane.restoreMenuBar();

		viewerPane.updateButtons();

		/**
		 * Restore the default cursor
		 */
		viewerPane.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

		TrayActions.getInstance().setBusy( true );

		return;			
	}

}
