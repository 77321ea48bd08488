/**
 * Maps this package's XML elements to the 2003-08 PAOS namespace, qualifying local elements too.
 */
@XmlSchema(namespace = "urn:liberty:paos:2003-08", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenvibex.ecard.paos.schemata.paos_v11;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
