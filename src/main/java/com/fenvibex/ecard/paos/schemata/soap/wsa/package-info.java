/**
 * The WS-Addressing (2005/03) header elements that PAOS 2.0 messages carry.
 */
@XmlSchema(namespace = "http://www.w3.org/2005/03/addressing", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenvibex.ecard.paos.schemata.soap.wsa;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
