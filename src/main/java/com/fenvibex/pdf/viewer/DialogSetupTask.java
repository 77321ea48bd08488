package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import javax.swing.SwingUtilities;

/**
 * 
 * Runs the parser check on the event dispatch thread and waits for it;
 * the check notifies the parser when it is done.
 */
public class DialogSetupTask implements Runnable
{

    boolean finished = false;
    PdfViewerController parser = null;

    final PdfViewerController owner;
    
    public DialogSetupTask(final PdfViewerController owner, PdfViewerController parser)
    {
        super();
        this.owner = owner;
        this.parser = null;
        this.finished = false;
        // parser must not be null: the check task calls onParserReady on it when it ends.
        this.parser = parser;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        Logger2.logDebug(  "run ... "  );
        
        try
        {
            Logger2.logDebug(  "invokeAndWait ... "  );
            // Blocks until the check task has run on the event dispatch thread; it must not be
            // started from that thread.
            SwingUtilities.invokeAndWait( new DialogSetupCheckTask( this));
        }
        catch ( InterruptedException e ) {
            Logger2.logException( e.toString(), e );
            // Restores the interrupt flag that invokeAndWait cleared, so code further up can see
            // it.
            Thread.currentThread().interrupt();
        }
        catch ( Exception e )
        {
            Logger2.logException( e.toString(), e );            
        }
        Logger2.logDebug( "fertig " );        
    }
}
