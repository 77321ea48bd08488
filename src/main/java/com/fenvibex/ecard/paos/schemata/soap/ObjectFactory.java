/*
 * Registers the four SOAP 1.1 envelope elements for a JAXBContext. None of the bound types has
 * @XmlRootElement, so each create method wraps a value in a JAXBElement whose QName names the
 * element. Marshalling the result of createEnvelope produces a whole soap:Envelope document, and
 * unmarshalling a message with this registry yields a JAXBElement<Envelope>.
 */
package com.fenvibex.ecard.paos.schemata.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory for the SOAP 1.1 elements Envelope, Header, Body and Fault.
 */
@XmlRegistry
public class ObjectFactory
{
	private final static QName	_Envelope_QNAME	= new QName("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
	private final static QName	_Header_QNAME	= new QName("http://schemas.xmlsoap.org/soap/envelope/", "Header");
	private final static QName	_Body_QNAME		= new QName("http://schemas.xmlsoap.org/soap/envelope/", "Body");
	private final static QName	_Fault_QNAME	= new QName("http://schemas.xmlsoap.org/soap/envelope/", "Fault");

	public ObjectFactory()
	{}

	@XmlElementDecl(namespace = "http://schemas.xmlsoap.org/soap/envelope/", name = "Envelope")
	public JAXBElement<Envelope> createEnvelope(Envelope value)
	{
		// A null scope declares Envelope as a global element, which it must be to serve as the
		// document root.
		return new JAXBElement<Envelope>(_Envelope_QNAME, Envelope.class, null, value);
	}

	@XmlElementDecl(namespace = "http://schemas.xmlsoap.org/soap/envelope/", name = "Header")
	public JAXBElement<Header> createHeader(Header value)
	{
		// Header is global as well, so header blocks added to its any list can be marshalled
		// inside it.
		return new JAXBElement<Header>(_Header_QNAME, Header.class, null, value);
	}

	@XmlElementDecl(namespace = "http://schemas.xmlsoap.org/soap/envelope/", name = "Body")
	public JAXBElement<Body> createBody(Body value)
	{
		// Body is global too, and its lax any list holds the payload elements.
		return new JAXBElement<Body>(_Body_QNAME, Body.class, null, value);
	}

	@XmlElementDecl(namespace = "http://schemas.xmlsoap.org/soap/envelope/", name = "Fault")
	public JAXBElement<Fault> createFault(Fault value)
	{
		// Because Fault is a global element, a JAXBElement<Fault> can be placed in Body.getAny(),
		// and reading maps a known Fault back to a JAXBElement instead of a DOM Element.
		return new JAXBElement<Fault>(_Fault_QNAME, Fault.class, null, value);
	}
}
