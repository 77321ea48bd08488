/*
 * JAXB binding for the XAdES time-stamp type; it adds nothing to GenericTimeStampType except its
 * schema type name.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XAdESTimeStampType")
public class TimeStamp extends GenericTimeStampType {
}
