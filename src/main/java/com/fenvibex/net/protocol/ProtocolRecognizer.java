/*
 * Maps a URL string to a Protocol by a case-insensitive prefix test: null or empty input stays
 * UNKNOWN, a string starting with "https" gives HTTPS, one starting with "http" gives HTTP, and
 * anything else non-empty gives RAW_SOCKET.
 */
package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

/**
 * Default implementation of the <code>ProtocolResolver</code> interface.
 */
public final class ProtocolRecognizer implements ProtocolResolver
{
	/**
	 * Constructor
	 */
	public ProtocolRecognizer()
	{
		super();
		
		Log.debug("creating an instance of the CsiqProtocolRecognizerImpl");
	}
	
	/**
	 * 
	 * @see ProtocolResolver#resolve(java.lang.String)
	 */
	public Protocol resolve(final String urlToResolve)
	{
        if (Log.isDebugEnabled())
        {
            Log.trace("recognizing protocol for url: " + urlToResolve);
        }

		Protocol protocol = Protocol.UNKNOWN;
		
		if (null != urlToResolve && urlToResolve.length() != 0)
		{
			if (urlToResolve.toLowerCase().startsWith("https"))
            {
				protocol = Protocol.HTTPS;
            }
			else if (urlToResolve.toLowerCase().startsWith("http"))
            {
                protocol = Protocol.HTTP;
            }
			else
            {
                protocol = Protocol.RAW_SOCKET;
            }
		}

		return protocol;
	}
}
