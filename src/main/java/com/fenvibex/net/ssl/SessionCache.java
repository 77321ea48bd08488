/*
 * Process-wide singleton mapping host names to session handles, where every lookup renews the
 * entry's timestamp. Creating the instance starts an ExpiryThread that calls evictExpired at
 * intervals. Every access to the map synchronizes on the map itself, so that thread and the
 * callers never interleave.
 */
package com.fenvibex.net.ssl;

import java.util.HashMap;
import java.util.Iterator;

/**
 * simple Hashmap-wrapper for client-side caching of sessionHandles.
 */
public class SessionCache {

	private HashMap<String, ExpiringLong> entries = null;
	private ExpiryThread expiryThread = null;

	private static SessionCache instance = null;

	private SessionCache()
	{
		this.entries = new HashMap<String, ExpiringLong>();
		this.expiryThread = new ExpiryThread(this);
	}

	/**
	 * The class lock makes sure two first callers cannot create two caches, each with its own
	 * expiry thread.
	 */
	public static synchronized SessionCache getInstance() {
		if (SessionCache.instance == null)
		{
			SessionCache.instance = new SessionCache();
		}
		return SessionCache.instance;
	}

	public long lookup(String hostname)
	{
		// Returns -1 when the host has no entry.
		long result = -1L;
		synchronized (this.entries)
		{
			ExpiringLong e = this.entries.get(hostname);
			if (e != null)
			{
				result = e.touch();
			}
		}
		return result;
	}

	public void store(String hostname, long sessionHandle)
	{
		synchronized (this.entries)
		{
			this.entries.put(hostname,  new ExpiringLong(sessionHandle));
		}
	}

	public long removeEntry(String hostname)
	{
		long result = -1L;
		synchronized (this.entries)
		{
			ExpiringLong e = this.entries.remove(hostname);
			if (e != null)
			{
				result = e.touch();
			}
		}
		return result;
	}

	public void evictExpired(long ctime, long expiryTime)
	{
		synchronized (this.entries)
		{
		Iterator<String> it = this.entries.keySet().iterator();
		while (it.hasNext())
		{
			String hostname = it.next();
			ExpiringLong e = this.entries.get(hostname);

			// An entry stored at t=1000 with expiry 20000 is removed once ctime reaches 21001;
			// removal goes through the iterator so the ongoing key iteration stays valid.
			if (e.isExpired(ctime, expiryTime))
			{
				it.remove();
			}
		}
		}
	}


}
