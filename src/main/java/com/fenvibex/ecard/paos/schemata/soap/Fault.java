/*
 * Binds a SOAP 1.1 Fault. It has no accessors, so JAXB fills and writes the four fields directly.
 */
package com.fenvibex.ecard.paos.schemata.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Java class for the SOAP 1.1 Fault; its parts are unqualified elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fault", propOrder = { "faultcode", "faultstring", "faultactor", "detail" })
public class Fault
{
	// namespace = "" overrides the package's qualified form so the fault parts appear unqualified.
	// faultcode holds a QName such as soap:Client.
	@XmlElement(namespace = "", required = true)
	protected QName		faultcode;
	@XmlElement(namespace = "", required = true)
	protected String	faultstring;
	@XmlElement(namespace = "")
	protected String	faultactor;
	@XmlElement(namespace = "")
	protected Detail	detail;
}
