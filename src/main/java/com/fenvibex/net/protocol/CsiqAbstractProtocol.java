package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

/**
 * Base for protocol handlers. Settings are read from the owning connection's properties, which
 * configure() never leaves null.
 */
public abstract class CsiqAbstractProtocol implements ByteArrayTransceiver
{
	/**
	 * the connection
	 */
	protected IsiqConnection connection = null;

	/**
	 * protected constructor
	 *
	 */
	protected CsiqAbstractProtocol(IsiqConnection con)
	{
		Log.debug("creating an instance of the CsiqAbstractProtocol");

		connection = con;
	}

	protected boolean hasProperty(String strKey)
	{
		if (connection.getConfigurationProperties().containsKey(strKey))
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * A missing TIMEOUT gives 0. A non-numeric value throws NumberFormatException. Example:
	 * "30000" gives 30000.
	 */
	protected final int getTimeout()
	{
		int iTemp = 0;

		if (hasProperty("TIMEOUT"))
		{
			iTemp = Integer.parseInt(getProperty("TIMEOUT"));
		}

		return iTemp;
	}

	/**
	 * getProperty
	 * @param key the name of the property
	 * @return String The value of the Property for the key
	 */
	protected String getProperty(String key)
	{
		String nameValue = null;

		if (Log.isDebugEnabled() == true)
			Log.debug("trying to get value for property: ", key);

		// Returns null when the key is absent.
		if (connection.getConfigurationProperties().containsKey(key))
		{
			nameValue = connection.getConfigurationProperties().getProperty(key);
		}
		return nameValue;
	}

	/**
	 * checks input bytes array
	 * @return boolean - <code>true</code> if input data is not null nor it has zero length
	 */
	protected boolean isInputValid(CsiqByteArrayHolder input)
	{
		boolean bResult = false;
		// The holder constructors never leave the data null, so in practice only the length
		// decides.
		if ((null != input.getData()) && (input.getData().length != 0))
		{
			bResult = true;
		}
		return bResult;
	}

	/**
	 * checks output bytes array
	 * @return boolean - <code>true</code> if output data is not null nor it has zero length
	 */
	protected boolean isOutputValid(CsiqByteArrayHolder output)
	{
		boolean bResult = false;
		if ((null != output.getData()) && (output.getData().length != 0))
		{
			bResult = true;
		}
		return bResult;
	}

}
