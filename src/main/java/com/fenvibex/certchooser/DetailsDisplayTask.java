/*
 * Runs populateDetails with the certificate and row index held by a DetailsTask.
 */
package com.fenvibex.certchooser;

class DetailsDisplayTask implements Runnable 
{
    
    final DetailsTask task;

    DetailsDisplayTask( DetailsTask task ) 
    {
    	this.task = task;
    }
    
    public void run() 
    {
    	task.handler.populateDetails( task.details, task.index );
    }
}
