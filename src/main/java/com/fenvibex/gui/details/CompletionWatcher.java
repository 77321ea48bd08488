package com.fenvibex.gui.details;

import com.fenvibex.logging.Log;
import com.fenvibex.semk.TrayActions;

/**
 * Defines a thread which is started after show data thread. 
 * Checks the completion of the requested thread and updates the
 * window's view
 * */
public class CompletionWatcher extends Thread 
{	
	/**
	 * Polled until it ends; the watcher never stops it.
	 */
	private Thread watchedThread                = null;
	private SignatureInfoPanel target       		= null;
        final SigningActionListener owner;
	
	/** 
	 * Completion watcher's constructor
	 * @param target View to be enabled again when the watched thread has finished.
	 * @param watchedThread Waiting for finish of this thread and will update the view
	 * */
	public CompletionWatcher(SigningActionListener h, SignatureInfoPanel target, Thread watchedThread) 
	{
		super();		
                owner=h;
		this.watchedThread = watchedThread;
		this.target = target;
	}

	@Override
	public void run() 
	{
		/* continue while a watched thread is running */
		while (watchedThread.isAlive()) 
		{
			try 
			{
				// Polls every 200 ms. An interrupt is only logged and the loop continues, so the
				// watcher ends only when the watched thread has died.
				Thread.sleep(200);
			} 
			catch (InterruptedException ex) 
			{
				Log.error(ex.toString(),ex);
			}
		}
		// Runs once the watched thread has ended, whether it succeeded or failed.
		target.setViewEnabled(true);
		TrayActions.getInstance().setBusy(true);
	}

}//class CompletionWatcher
