/**
 * The SOAP 1.1 envelope, header, body and fault.
 */
@XmlSchema(namespace = "http://schemas.xmlsoap.org/soap/envelope/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenvibex.ecard.paos.schemata.soap;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
