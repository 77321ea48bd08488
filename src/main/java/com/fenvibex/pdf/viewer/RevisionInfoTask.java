package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

/**
 * Class is designed to run a dispatching of displaying
 * a revision info dialog in the dispatching thread
 */
public class RevisionInfoTask implements Runnable
{
	private String             revisionInfo = null;
	private PdfViewerPanel       viewerPane   = null;
	final PdfViewerController controller;

	/**
	 * Constructor
	 */
	public RevisionInfoTask(PdfViewerController in_controller, String in_revisionInfo, PdfViewerPanel in_viewerPane)
	{
		controller   = in_controller;
		revisionInfo = in_revisionInfo;
		viewerPane   = in_viewerPane;
	}

	/**
	 * Routine to display a revisioninfo dialog, dispatching thread
	 * @see java.lang.Runnable#run()
	 */
	public void run() 
	{
		Logger2.logDebug( "run() to display revision info ... " ); 

		controller.displayRevisionInfo( revisionInfo );
	}

}
