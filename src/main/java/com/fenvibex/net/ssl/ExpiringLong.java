package com.fenvibex.net.ssl;

/**
 * Timestamp-wrapper for long values, for use with SessionCache - a class to
 * assist in expiring Session cache-entires.
 *
 */
public class ExpiringLong {

	private long timestamp;
	private long value;

	public ExpiringLong(long value)
	{
		this.timestamp = -1L;
		this.value = -1L;
		this.timestamp = System.currentTimeMillis();
		this.value = value;
	}

	/**
	 * An entry is expired only once more than expiry ms have passed. Stamped at 1000 with expiry
	 * 20000, it expires at 21001, not at 21000.
	 */
	public boolean isExpired(long ctime, long expiry)
	{
		return (this.timestamp + expiry < ctime);
	}

	/**
	 * Restarts the expiry clock and returns the stored value.
	 */
	public long touch()
	{
		this.timestamp = System.currentTimeMillis();
		return this.value;
	}

	@Override
	public String toString()
	{
		return Long.toString(this.value);
	}


}
