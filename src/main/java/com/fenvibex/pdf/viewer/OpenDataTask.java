package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.font.ProgressDialog;

/**
 * 
 * Loads the data of the owner and afterwards closes the progress window.
 */
public class OpenDataTask implements Runnable
{
    private ProgressDialog window = null;

    boolean finished = false;

    final PdfViewerController owner;
    
    /**
     * @param owner is the instance of the type 'PdfViewerController'.
     * @param parser
     * @param window is the instance of the type 'com.fenvibex.res.font.ProgressDialog'.
     */
    public OpenDataTask(final PdfViewerController owner, final PdfViewerController parser
            , ProgressDialog window)
    {
        super();
        this.owner = owner;
        this.window = null;
        this.finished = false;
        this.window = window;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        Logger2.logDebug(  "run ... "  );
        
        try
        {
            Logger2.logDebug(  "run in lang.Thread ... "  );
            
            if ( Logger2.isDebugEnabled() )
            {
                Logger2.logDebug( " going to continue open  " );
            }
            try
            {
            	// Exceptions from loading are logged and not passed on, so the finally block
            	// always runs next.
            	this.owner.verifyDataType( this.window);
            }
            catch ( Exception e )
            {
                Logger2.logException( e.toString(), e );
            } finally
            {
                Logger2.logDebug( "!!!progress bar is visible, make it hide ... " );

                Logger2.logDebug( "going to close progressbar " );
                // Runs whether or not loadData threw, so the progress window is updated with 1
                // (closed, per the log text) in both cases.
                this.owner.runProgressBar( 1
                        , this.window );
            }
        } catch ( Exception e )
        {
            Logger2.logException( e.toString(), e );            
        }
        Logger2.logDebug( "fertig " );        
    }
}
