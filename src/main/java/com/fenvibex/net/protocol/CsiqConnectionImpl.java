package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

import java.util.Properties;

/**
 * Holds the URL, the settings and the protocol handler. The factory sets the handler after
 * construction.
 */
public final class CsiqConnectionImpl implements IsiqConnection
{
	/** the protocol object */
	private ByteArrayTransceiver protocol = null;

	/** the properties object */
	private Properties properties = null;

	/** the connection url */
	private String url = null;

	/**
	 * constructor
	 */
	protected CsiqConnectionImpl(String url)
	{
		Log.debug("creating an instance of the CsiqConnectionImpl");

		this.properties = new Properties();

		this.url = url;
	}

	/**
	 * set protocol
	 * @param protocol the implementation of the ByteArrayTransceiver
	 */
	protected void setProtocol(ByteArrayTransceiver protocol)
	{
		this.protocol = protocol;
	}

	/**
	 * the getter method for the Url
	 * @return String the url
	 */
	public String getUrl()
	{
		return this.url;
	}

	/**
	 * the configuration of the connection object
	 * @param properties the configuration input, <code>null</code> is ignored
	 * @return int the config action result
	 */
	public int configure(Properties properties)
	{
		Log.debug("CsiqConnectionImpl.configure(): processing ...");

		if (properties != null) 
       	{ 
			// The whole Properties object is replaced, not merged, and a null argument keeps the
			// previous one. The status is always success.
			this.properties = properties; 
       	} 

		return 553648129;
	}

	/**
	 * returns the configuration properties
	 * @return Properties the configuration properties
	 */
	public Properties getConfigurationProperties()
	{
		return properties;
	}

	/**
	 * executes the send action of the protocol handler
	 * @return int the status returned by the protocol
	 */
	public int doSend(CsiqByteArrayHolder input, CsiqByteArrayHolder output)
	{
		Log.debug("CsiqConnectionImpl.doSend(): processing ...");
		// Without a handler this returns the same status the starters use for a null connection.
		if (this.protocol == null)
		{
			return -520028174;
		}
		
		return this.protocol.transceive(input, output);
	}
}
