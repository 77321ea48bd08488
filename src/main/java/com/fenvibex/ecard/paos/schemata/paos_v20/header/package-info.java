/**
 * The PAOS 2.0 SOAP header element and its parts, in the 2006-08 PAOS namespace.
 */
@XmlSchema(namespace = "urn:liberty:paos:2006-08", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenvibex.ecard.paos.schemata.paos_v20.header;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
