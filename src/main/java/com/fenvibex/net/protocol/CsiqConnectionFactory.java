package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

/**
 * Singleton. getInstance() is synchronized so that concurrent first calls share one factory.
 */
public final class CsiqConnectionFactory implements ConnectionFactory
{
	/**
	 * the single instance of the class
	 */
	private static ConnectionFactory instance = null;

	/**
	 * the ProtocolResolver
	 */
	private ProtocolResolver connectionTypeResolver = null;

	/**
	 * Private constructor to prevent instantiation.
	 */
	private CsiqConnectionFactory()
	{
		Log.debug("creating an instance of the CsiqConnectionFactoryImpl");
		connectionTypeResolver = new ProtocolRecognizer();
	}

	/**
	 * get the instance of the class; to force singleton of the class
	 * @return ConnectionFactory the instance
	 */
	public static synchronized ConnectionFactory getInstance()
	{
		if (null == instance)
		{
			instance = new CsiqConnectionFactory();
		}
		return instance;
	}

	/**
	 * returns the IConnection for specified endpoint
	 * @param endpoint the endpoint URL
	 * @return the connection for the endpoint, <code>null</code> for an unknown protocol
	 */
	public IsiqConnection connect(String endpoint)
	{
		// Returns null when the endpoint's protocol cannot be resolved, or resolves to a type
		// without a handler. Callers treat null as a failed connection.
		Log.debug("CsiqConnectionFactoryImpl.getConnection(): processing ...");
		CsiqConnectionImpl con = new CsiqConnectionImpl(endpoint);

		// sanity check
		if (null == con)
			return null;

		// resolve connection type
		Protocol conType = connectionTypeResolver.resolve(endpoint);
		// if we could not resolve the type - return null
		if (null == conType)
			return null;

		// handle protocol
		switch (conType)
		{
			case HTTP:
			{
					con.setProtocol(new CsiqHTTPProtocolImpl(con));
					break;
			}
			case HTTPS:
			{
					// The HTTPS handler always reports failure, so HTTPS endpoints never exchange
					// data.
					con.setProtocol(new CsiqHTTPSProtocolImpl(con));
					break;
			}
			case RAW_SOCKET:
			{
				con.setProtocol(new RawSocketProtocol(con));
				break;
			}
			default: // UNKNOWN or WRONG type
			{
				con = null;
			}
		}
		return con;
	}
}
