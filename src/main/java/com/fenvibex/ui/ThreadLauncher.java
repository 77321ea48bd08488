package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import javax.swing.SwingUtilities;

/**
 * The class starts the threads which update the graphics
 * and the color settings of the user interface.<br>
 */
public class ThreadLauncher extends Object {

	/**
	 * The class only offers static methods.
	 */
	protected ThreadLauncher()
	{
		
	}
	
	/**
	 * startGraphicsThread starts a new thread running a ContrastColorThread.
	 */
	public static void startGraphicsThread()
	{
		// The check only logs. The thread is started from whatever thread calls this, including
		// the event dispatch thread.
		if( true == SwingUtilities.isEventDispatchThread() )
		{
			Logger2.logDebug( "isEventDispatchThread ..." );
		}
		ContrastColorThread graphicsThread = new ContrastColorThread();
		// Every call creates and starts a fresh thread. Calls are not serialised, so threads from
		// successive calls can overlap.
		Thread nativeGraphicsThread = new Thread( graphicsThread );
		nativeGraphicsThread.start();
	}
	
	/**
	 * The startSynchronizedThread starts a new thread running a
	 * DefaultsCopyThread, synchronized on the thread object.
	 */
	public static void startSynchronizedThread()
	{
		if( true == SwingUtilities.isEventDispatchThread() )
		{
			Logger2.logDebug( "isEventDispatchThread ..." );
		}
		DefaultsCopyThread uiThread = new DefaultsCopyThread();
		Thread nativeThread = new Thread( uiThread );
		// The lock is held only while start() runs and is released before the new thread does its
		// work.
		synchronized( nativeThread )
		{
			nativeThread.start();
		}
	}
	
	/**
	 * startPlainThread starts a new thread running a LookAndFeelThread.
	 */
	public static void startPlainThread()
	{
		LookAndFeelThread lookAndFeelThread = new LookAndFeelThread();
		Thread nativeLookAndFeelThread = new Thread( lookAndFeelThread );
		nativeLookAndFeelThread.start();
	}
}
