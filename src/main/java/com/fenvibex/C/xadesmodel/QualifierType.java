/*
 * Maps the two qualifier strings to enum constants; JAXB reads and writes the XmlEnumValue text,
 * and getValue returns that same text.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * This enum represents xades:QualifierType, the kind of OID an IdentifierType holds.
 */
@XmlType(name = "QualifierType")
@XmlEnum
public enum QualifierType {
    @XmlEnumValue("OIDAsURI")
    OID_AS_URI("OIDAsURI"),
    @XmlEnumValue("OIDAsURN")
    OID_AS_URN("OIDAsURN");

    private final String value;

    QualifierType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
