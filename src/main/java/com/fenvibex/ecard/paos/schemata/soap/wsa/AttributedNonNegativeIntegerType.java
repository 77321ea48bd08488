/*
 * Binds a WS-Addressing type whose element text is a non-negative integer, held as a BigInteger so
 * no fixed size limit applies.
 */
package com.fenvibex.ecard.paos.schemata.soap.wsa;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Java class for a WS-Addressing non-negative integer value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributedNonNegativeIntegerType", propOrder = { "value" })
public class AttributedNonNegativeIntegerType
{
	// @XmlValue maps the number to the element's text content, not to a child element.
	@XmlValue
	protected BigInteger	value;

	public BigInteger getValue()
	{
		return value;
	}

	public void setValue(BigInteger value)
	{
		this.value = value;
	}
}
