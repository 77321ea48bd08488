/*
 * Binds a WS-Addressing endpoint reference, written in the order Address, ReferenceParameters and
 * Metadata.
 */
package com.fenvibex.ecard.paos.schemata.soap.wsa;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for a WS-Addressing endpoint reference (ReplyTo): its address, reference parameters
 * and metadata.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndpointReferenceType", propOrder = { "address", "referenceParameters", "metadata" })
public class EndpointReferenceType
{
	// Required, and it is the only part a caller can set before a ReplyTo is marshalled.
	@XmlElement(name = "Address", required = true)
	protected AttributedURIType			address;
	// Only Address has accessors, so ReferenceParameters and Metadata are set only by
	// unmarshalling, and a null value omits its element on writing.
	@XmlElement(name = "ReferenceParameters")
	protected ReferenceParametersType	referenceParameters;
	@XmlElement(name = "Metadata")
	protected MetadataType				metadata;

	public AttributedURIType getAddress()
	{
		return address;
	}

	public void setAddress(AttributedURIType value)
	{
		this.address = value;
	}
}
