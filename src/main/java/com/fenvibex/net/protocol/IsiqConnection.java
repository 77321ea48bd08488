package com.fenvibex.net.protocol;

import java.util.Properties;

/**
 * defines required communications operations and some connection properties
 */
public interface IsiqConnection
{
	/**
	 * exchange data with server
	 * @param input - an input data to be sent
	 * @param output - a data to be received
	 * @return operation status
	 */
	public int doSend(CsiqByteArrayHolder input, CsiqByteArrayHolder output);

	/**
	 * store connection/protocol specific properties/settings
	 * @param properties - properties
	 * @return operation status
	 */
	public int configure(Properties properties);

	/**
	 * get stored connection specific properties
	 * @return - connection specific properties
	 */
	public Properties getConfigurationProperties();

	/**
	 * get connection url
	 * @return - URL used for creating given connection
	 */
	public String getUrl();
}
