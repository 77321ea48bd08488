package com.fenvibex.protocol.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * What the answers of the CRL download services share: the result code (553648129 success,
 * 553648130 warning) and a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlTransient
public abstract class SolResponse
{
	protected long responseValue;
	protected String strMessage;

	public long getResponseValue()
	{
		return responseValue;
	}

	public void setResponseValue(long value)
	{
		responseValue = value;
	}

	public String getStrMessage()
	{
		return strMessage;
	}

	public void setStrMessage(String value)
	{
		strMessage = value;
	}
}
