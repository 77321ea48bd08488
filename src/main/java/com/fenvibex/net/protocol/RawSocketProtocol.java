package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

/**
 * Handles a RAW_SOCKET protocol-connection.
 */
public final class RawSocketProtocol extends CsiqAbstractProtocol
{
	/**
	 * Constructor
	 * @param connection The <code>IsiqConnection</code> instance
	 */
	public RawSocketProtocol(IsiqConnection connection)
	{
		super(connection);
        
        Log.debug("creating an instance of the CsiqRawSocketProtocolImpl");
	}

    /**
     * Transceiving is not supported for raw sockets.
     */
    public int transceive(CsiqByteArrayHolder request, CsiqByteArrayHolder response)
    {
		return -520028176;
    }
}
