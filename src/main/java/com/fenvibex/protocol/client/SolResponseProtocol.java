package com.fenvibex.protocol.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The CRL download service's answer: its result code (553648129 success), the CRL and a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "solResponseProtocol", propOrder = { "crlData", "responseValue", "strMessage" })
public class SolResponseProtocol extends SolResponse
{
	protected byte[] crlData;

	public byte[] getCrlData()
	{
		return crlData;
	}

	public void setCrlData(byte[] value)
	{
		crlData = value;
	}
}
