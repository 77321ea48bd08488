package com.fenvibex.net.protocol;

/**
 * Interface definition to create a connection to a some process.
 */
public interface ConnectionFactory
{
	/**
	 * 
	 * @param connectUrl
	 * @return IsiqConnection
	 */
	IsiqConnection connect(final String connectUrl);
}
