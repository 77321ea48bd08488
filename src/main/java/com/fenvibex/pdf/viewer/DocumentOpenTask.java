/*
 * Runs the controller's verifyDataType step with the given progress dialog as a Runnable, logging
 * any exception it throws. Afterwards the controller's runProgressBar(1, ...) is always called
 * with the same dialog, so the dialog is handled whether or not verification succeeded.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.logging.Log;
import com.fenvibex.res.font.ProgressDialog;

public class DocumentOpenTask implements Runnable {
	private ProgressDialog progressBar;		// the progress bar object
    final  PdfViewerController       owner;
	boolean done;
	/**
	 * Constructor 
	 * @param pdfViewerController the controller which performs the time-consuming action
	 */
    public DocumentOpenTask(PdfViewerController pdfViewerController, PdfViewerController pdfViewerController2, ProgressDialog progressBar) {
        this.owner = pdfViewerController;
        this.progressBar = null;	
        done = false;
        // save the ProgressBar object
        this.progressBar = progressBar;
    }
    
    @Override
	public void run()	{
    	Log.debug("run ... ");
    	//	<--
		try {
	    	Log.debug("run in lang.Thread ... ");
		    if(Log.isDebugEnabled()) {Log.debug(" going to continue open  ");};
            try {
				owner.verifyDataType(progressBar);
			} catch (Exception e) {
				Log.error(e.toString(), e);
			}
            finally	{
            	Log.debug("!!!progress bar is visible, make it hide ... ");
            	Log.debug("going to close progressbar ");
            	// Sits in finally so it runs even after verifyDataType failed.
            	owner.runProgressBar(1, progressBar);
            }
		} catch (Exception e) {
			// Catches exceptions thrown by runProgressBar in the finally block, which the inner
			// catch does not cover.
			Log.error(e.toString(), e);
		}
		//
		Log.debug("fertig ");
		// -->
    }

}
