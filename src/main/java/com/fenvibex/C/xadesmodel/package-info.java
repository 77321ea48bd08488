/**
 * The XAdES model: its elements stand in the XAdES namespace unless a field names the xmldsig one.
 */
@XmlSchema(namespace = "http://uri.etsi.org/01903/v1.3.2#", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
