/*
 * Registers the PAOS 2.0 header element for a JAXBContext. PaosType has no @XmlRootElement, so a
 * PaosType must be wrapped with createPAOS to be marshalled as the PAOS element.
 */
package com.fenvibex.ecard.paos.schemata.paos_v20.header;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory for the PAOS 2.0 header element, {urn:liberty:paos:2006-08}PAOS.
 */
@XmlRegistry
public class ObjectFactory
{
	private final static QName	_PAOS_QNAME	= new QName("urn:liberty:paos:2006-08", "PAOS");

	public ObjectFactory()
	{}

	public PaosType createPaosType()
	{
		return new PaosType();
	}

	@XmlElementDecl(namespace = "urn:liberty:paos:2006-08", name = "PAOS")
	public JAXBElement<PaosType> createPAOS(PaosType value)
	{
		// A null scope makes PAOS a global element rather than one local to another type, so it
		// can go into a SOAP header's any list.
		return new JAXBElement<PaosType>(_PAOS_QNAME, PaosType.class, null, value);
	}
}
