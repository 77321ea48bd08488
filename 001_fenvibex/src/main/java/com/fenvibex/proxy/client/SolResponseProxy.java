package com.fenvibex.proxy.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The SOL proxy service's answer: its result code (553648129 success, 553648130 warning), the
 * CRL and a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "solResponseProxy", propOrder = { "binaryData", "responseValue", "strMessage" })
public class SolResponseProxy
{
	protected byte[] binaryData;
	protected long responseValue;
	protected String strMessage;

	public byte[] getBinaryData()
	{
		return binaryData;
	}

	public void setBinaryData(byte[] value)
	{
		binaryData = value;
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
