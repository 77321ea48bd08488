package com.fenvibex.pdf.viewer;

import java.awt.Cursor;

import com.fenvibex.gui.errors.ErrorReporter;
import com.fenvibex.semk.TrayManager;

/**
 * Calls some operations after worker's thread death
 */
public class WorkerWatchThread extends Thread
{
	private Thread submitter = null;
	private PdfViewerPanel  viewerPane = null;
	final ViewerController controller;
	
	/**
	 * Constructor 
	 */
	public WorkerWatchThread( ViewerController in_controller, PdfViewerPanel in_viewerPane, Thread in_submitter )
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

		viewerPane.finish();

		/**
		 * Restore the default cursor
		 */
		viewerPane.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

		TrayManager.getInstance().setEnabled( true );

		return;			
	}

}
