package com.fenvibex.net.protocol;

/**
 * CSIQ Protocol type interface.
 */
public enum Protocol
{
	/** The <a href="http://www.ietf.org/rfc/rfc2616.txt">HTTP</a> protocol. */
	HTTP,
	/** The <a href="http://www.ietf.org/rfc/rfc2818.txt">HTTPS</a> protocol. */
	HTTPS,
	/** The RAW_SOCKET protocol. */
	RAW_SOCKET,
	/** Unknown protocol. */
	UNKNOWN;

	/**
	 * Return a new array of all Protocol instances.
	 * @return A new array of all Protocol instances.
	 */
	public static Protocol[] copyValues()
	{
		return values().clone();
	}
}
