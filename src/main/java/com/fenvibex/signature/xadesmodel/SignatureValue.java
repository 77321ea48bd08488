/*
 * Binds the xmldsig SignatureValueType for JAXB: the element's text holds the signature bytes, and
 * Id is an optional attribute.
 */
package com.fenvibex.signature.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class represents ds:SignatureValueType: the base64 signature value with an optional Id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureValueType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {"value"})
public class SignatureValue {
    // @XmlValue on a byte[] writes the element text as base64 when marshalled and decodes it when
    // read.
    @XmlValue
    protected byte[] value;
    // CollapsedStringAdapter trims the Id and collapses inner whitespace, and @XmlID lets an IDREF
    // in the same document point at this element.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
