package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import javax.swing.SwingUtilities;

/**
 * Runs the secure parser check on the event dispatch thread and waits for it.
 */
public class SecureParserTask implements Runnable
{
    final PdfViewerController owner;

    public SecureParserTask( final PdfViewerController owner)
    {
        super();
        this.owner = owner;
    } // end constructor
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        Logger2.logDebug(  "run ... "  );
        
        try
        {
            Logger2.logDebug(  " in lang.Thread ... "  );
            // Blocks this thread until the check has finished on the event dispatch thread;
            // calling this from that thread itself makes Swing throw an Error, which the catch
            // below does not handle.
            SwingUtilities.invokeAndWait( new SecureParserCheckTask( this));
        }
        catch ( Exception e )
        {
            Logger2.logException( e.toString(), e );            
        }
        Logger2.logDebug( "fertig " );        
    } // end run

} // end class
