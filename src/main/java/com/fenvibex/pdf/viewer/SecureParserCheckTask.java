package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

/**
 * 
 * Checks the parser state of the viewer and logs the result.
 */
class SecureParserCheckTask implements Runnable
{

    /**
     * The viewer is reached through the task that scheduled this check.
     */
    final SecureParserTask owner; 

    SecureParserCheckTask( final SecureParserTask _owner)
    {
        super();
        this.owner = _owner;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {            
        if( Logger2.isDebugEnabled() )
        {
            Logger2.logDebug( " generateSecureParser " );
        } // end if
        
        try
        {
            // The state is compared with one fixed value; either way the outcome is only logged
            // and nothing else changes.
            if ( ( this.owner.owner.runSecureParser() ) == 553648129 )
            {
                Logger2.logDebug( "generate dialog of secure parser is success " );
            } // end if
            else
            {
                Logger2.logDebug( "generate dialog of secure parser - > impossible " );
            } // end else
        }
        catch (Exception e)
        {            
            Logger2.logException( e.toString(), e );            
        } // end try-catch
    } // end run

} // end class
