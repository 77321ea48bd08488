package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

public final class CsiqHTTPSProtocolImpl extends CsiqAbstractProtocol
{
	/**
	 * constructor
	 * @param con the connection writing to
	 */
	public CsiqHTTPSProtocolImpl(IsiqConnection con)
	{
		super(con);
		Log.debug("creating an instance of the CsiqHTTPSProtocolImpl");
	}

	/**
	 * HTTPS is not supported, always returns a failure status
	 * @param input the holder containing the data
	 * @param output the holder acting as output container
	 * @return int the failure status
	 */
	public int transceive(CsiqByteArrayHolder input, CsiqByteArrayHolder output)
	{
		// Returns the failure status without touching input or output.
		return -520028161;
	}
}
