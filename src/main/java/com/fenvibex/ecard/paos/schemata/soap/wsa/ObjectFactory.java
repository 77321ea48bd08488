/*
 * Registers four WS-Addressing header elements in the 2005/03 namespace. Each create method wraps
 * a value in a JAXBElement named by its QName, and the result can be added to Header.getAny().
 * MessageID and Action share AttributedURIType, so only the wrapper's name tells them apart.
 */
package com.fenvibex.ecard.paos.schemata.soap.wsa;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory for the WS-Addressing header elements MessageID, ReplyTo, Action and RelatesTo.
 */
@XmlRegistry
public class ObjectFactory
{
	private final static QName	_MessageID_QNAME	= new QName("http://www.w3.org/2005/03/addressing", "MessageID");
	private final static QName	_ReplyTo_QNAME		= new QName("http://www.w3.org/2005/03/addressing", "ReplyTo");
	private final static QName	_Action_QNAME		= new QName("http://www.w3.org/2005/03/addressing", "Action");
	private final static QName	_RelatesTo_QNAME	= new QName("http://www.w3.org/2005/03/addressing", "RelatesTo");

	public ObjectFactory()
	{}

	@XmlElementDecl(namespace = "http://www.w3.org/2005/03/addressing", name = "MessageID")
	public JAXBElement<AttributedURIType> createMessageID(AttributedURIType value)
	{
		// For example, an AttributedURIType with the value "urn:uuid:1" is written as a MessageID
		// element with text urn:uuid:1 in this namespace.
		return new JAXBElement<AttributedURIType>(_MessageID_QNAME, AttributedURIType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.w3.org/2005/03/addressing", name = "ReplyTo")
	public JAXBElement<EndpointReferenceType> createReplyTo(EndpointReferenceType value)
	{
		// ReplyTo wraps a full endpoint reference rather than a URI, so set its Address before
		// wrapping it.
		return new JAXBElement<EndpointReferenceType>(_ReplyTo_QNAME, EndpointReferenceType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.w3.org/2005/03/addressing", name = "Action")
	public JAXBElement<AttributedURIType> createAction(AttributedURIType value)
	{
		// Uses the same value type as MessageID, so confusing the two factory methods would go
		// unnoticed at compile time.
		return new JAXBElement<AttributedURIType>(_Action_QNAME, AttributedURIType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.w3.org/2005/03/addressing", name = "RelatesTo")
	public JAXBElement<RelatesToType> createRelatesTo(RelatesToType value)
	{
		// RelatesTo refers back to the MessageID of an earlier message, as WS-Addressing defines.
		return new JAXBElement<RelatesToType>(_RelatesTo_QNAME, RelatesToType.class, null, value);
	}
}
