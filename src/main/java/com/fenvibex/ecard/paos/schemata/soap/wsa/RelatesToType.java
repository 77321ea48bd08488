package com.fenvibex.ecard.paos.schemata.soap.wsa;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Java class for WS-Addressing RelatesTo: the message ID a message answers, and the kind of
 * relation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelatesToType", propOrder = { "value" })
public class RelatesToType
{
	@XmlValue
	protected String	value;
	@XmlAttribute(name = "RelationshipType")
	protected String	relationshipType;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
