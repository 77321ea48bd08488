package com.fenvibex.protocol.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The CRL download service's answer: its result code (553648129 success), the CRL and a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "solResponseProtocol", propOrder = { "crlData", "responseValue", "strMessage" })
public class SolResponseProtocol
{
	protected byte[] crlData;
	protected long responseValue;
	protected String strMessage;

	public byte[] getCrlData()
	{
		return crlData;
	}

	public void setCrlData(byte[] value)
	{
		crlData = value;
	}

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
