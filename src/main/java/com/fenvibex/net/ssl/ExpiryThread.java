package com.fenvibex.net.ssl;

/**
 * Starts itself on construction, as a daemon. Every second it evicts entries of the given cache
 * untouched for more than 20 seconds, and an interrupt ends the loop.
 */
public class ExpiryThread extends Thread {

	private final SessionCache sessionCache;
	private boolean running = true;

	public ExpiryThread(SessionCache sessionCache)
	{
		this.sessionCache = sessionCache;
		setDaemon(true);
		this.start();
	}

	@Override
	public void run()
	{
		while(running)
		{
			long curtime = System.currentTimeMillis();
			this.sessionCache.evictExpired(curtime, 20000L);
			try {
				sleep(1000L);
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}
}
