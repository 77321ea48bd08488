package com.fenvibex.proxy.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.fenvibex.protocol.client.SolResponse;

/**
 * The SOL proxy service's answer: its result code (553648129 success, 553648130 warning), the
 * CRL and a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "solResponseProxy", propOrder = { "binaryData", "responseValue", "strMessage" })
public class SolResponseProxy extends SolResponse
{
	protected byte[] binaryData;

	public byte[] getBinaryData()
	{
		return binaryData;
	}

	public void setBinaryData(byte[] value)
	{
		binaryData = value;
	}
}
