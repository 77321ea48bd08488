/**
 * Types of the XAdES model: their elements stand in the XAdES namespace unless a field names the xmldsig one.
 */
@XmlSchema(namespace = "http://uri.etsi.org/01903/v1.3.2#", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenvibex.signature.xadesmodel;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
