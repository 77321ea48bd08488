/**
 * Maps this package's XML elements to the 2006-08 PAOS namespace, likewise qualifying local
 * elements.
 */
@XmlSchema(namespace = "urn:liberty:paos:2006-08", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenvibex.ecard.paos.schemata.paos_v20;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
