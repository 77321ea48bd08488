package com.fenvibex.net.ssl;

/**
 * Starts itself on construction. Every second it evicts cache entries untouched for more than 20
 * seconds, and an interrupt ends the loop.
 */
public class ExpiryThread extends Thread {

	private static SessionCache sessionCache = SessionCache.getInstance();
	private boolean running = true;

	public ExpiryThread()
	{
		this.start();
	}

	@Override
	public void run()
	{
		while(running)
		{
			long curtime = System.currentTimeMillis();
			ExpiryThread.sessionCache.evictExpired(curtime, 20000L);
			try {
				sleep(1000L);
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}
}
