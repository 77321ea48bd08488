package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.Refreshable;

/**
 * 
 * Opens the data in the viewer, or builds the viewer pane if it is missing.
 */
class ViewerExitTask implements Runnable
{
	final PdfViewerController owner;

    ViewerExitTask( final PdfViewerController _owner)
    {
        super();
        this.owner = _owner;
    } // end constructor

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        boolean flag = false;

        if ( null != this.owner.getViewerPanel())
        {
            Logger2.logDebug(" going to open data in viewer ... "     );
            // flag is true only when load returns false; it is then combined with the
            // document-loaded state.
            flag = false == this.owner.getViewerPanel().openDocument( this.owner.getSourceType());
            flag &= ( true == this.owner.isDocumentation());
            // The panel is refreshed only when both conditions hold, the viewer is ready and the
            // panel implements Refreshable.
            if ( ( flag) && true == this.owner.isDataShowMode())
            {
                if ( this.owner.getFrame() instanceof Refreshable )
                {
				Logger2.logDebug( "going to exit ... " );
                    ( ( Refreshable)this.owner.getFrame()).refresh();
                }
            }
        }
        else
        {
            Logger2.logDebug(  "viewer pane not complete ... " );

            // Without a viewer, only the pane is built; no data is loaded in this run.
            this.owner.createViewerPanel();
        }
    } // end run

} // end class
