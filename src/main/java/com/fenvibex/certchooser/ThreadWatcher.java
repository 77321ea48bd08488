package com.fenvibex.certchooser;

import com.fenvibex.log.Logger2;

/**
 * Show data waiting timer
 * 
 */
public class ThreadWatcher extends Thread 
{
    
    private Thread target = null;
    private Object handler = null;
    private boolean running = false;
    
    public ThreadWatcher(Object outer, Object handler, Thread thread )
    {
    	super();
    	target = thread;
    	this.handler = handler;
    	running = false;
	}
    
	@Override
	public void run()
	{
		// Polls every 200 ms until the watched thread ends. An interrupt is logged and polling
		// simply continues.
		while ( target.isAlive() )
		{
		    running = true;
		    
		    try
			{
				Thread.sleep( 200 );
			}
			catch ( InterruptedException e )
			{
				Logger2.logException(e.toString(), e);
			}
			
		}
		
		// Reset the flag to indicate that the watched thread is not running.
		running = false;
		Logger2.logDebug(" !!!!! end of thread");
	
	}
	
} // end class ThreadWatcher
