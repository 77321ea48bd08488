/*
 * Binds a WS-Addressing value whose element text is a URI, held as a plain String.
 */
package com.fenvibex.ecard.paos.schemata.soap.wsa;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Java class for a WS-Addressing URI value (MessageID, Action, Address).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributedURIType", propOrder = { "value" })
public class AttributedURIType
{
	// The URI is neither parsed nor checked here, and it is written as element text exactly as
	// given.
	@XmlValue
	protected String	value;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
