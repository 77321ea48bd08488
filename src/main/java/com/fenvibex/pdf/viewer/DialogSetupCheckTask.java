/*
 * Compares the controller's secure parser result with one fixed value and only logs the outcome;
 * afterwards it marks the owning DialogSetupTask finished and has that task's parser display its
 * data.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

/**
 * Logs the parser state on the event dispatch thread and then marks the owning task finished.
 */
class DialogSetupCheckTask implements Runnable
{
    final DialogSetupTask owner;

    DialogSetupCheckTask( final DialogSetupTask _owner )
	{
		super();
		this.owner = _owner;
	}

	public void run()
    {            
        if( Logger2.isDebugEnabled() )
        {
            Logger2.logDebug( " generateSecureParser " );
        }
        
        try
        {
            if ( ( this.owner.owner.runSecureParser() ) == 553648129 )
            {
                Logger2.logDebug( "generate dialog of secure parser is success " );
            } // end if
            else
            {
                Logger2.logDebug( "generate dialog of secure parser - > impossible " );
            }
        }
        catch (Exception e)
        {            
            Logger2.logException( e.toString(), e );            
        }
        finally {
            // The finally block runs even when runSecureParser throws, so finished is set and
            // displayData is called on every run; the owner's parser must not be null.
            Logger2.logDebug( "done finish " );            
            this.owner.finished = true;    
            this.owner.parser.displayData();    
        }
    }
}
