/*
 * Binds the SOAP 1.1 Envelope type, writing Header before Body. Envelope has no @XmlRootElement,
 * so it is marshalled as a document root through ObjectFactory.createEnvelope.
 */
package com.fenvibex.ecard.paos.schemata.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the SOAP 1.1 Envelope: an optional Header and a Body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Envelope", propOrder = { "header", "body" })
public class Envelope
{
	// Null omits the Header element completely.
	@XmlElement(name = "Header")
	protected Header	header;
	// Required, so an envelope that is built should always get a Body, even if that Body is empty.
	@XmlElement(name = "Body", required = true)
	protected Body		body;

	public Header getHeader()
	{
		return header;
	}

	public void setHeader(Header value)
	{
		this.header = value;
	}

	public Body getBody()
	{
		return body;
	}

	public void setBody(Body value)
	{
		this.body = value;
	}
}
