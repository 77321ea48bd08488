/*
 * Binds the XAdES ObjectIdentifierType for JAXB: with field access, the two fields map to the
 * Identifier and Description child elements, written in propOrder order.
 */
package com.fenvibex.signature.xadesmodel;

import com.fenvibex.C.xadesmodel.IdentifierType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:ObjectIdentifierType (an OID with optional description).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectIdentifierType", propOrder = {"identifier", "description"})
public class ObjectIdentifier {
    // Required, so a schema generated from this class makes Identifier mandatory.
    @XmlElement(name = "Identifier", required = true)
    protected IdentifierType identifier;
    // Optional; a null description writes no Description element.
    @XmlElement(name = "Description")
    protected String description;

    public IdentifierType getIdentifier() {
        return identifier;
    }

    public void setIdentifier(IdentifierType value) {
        this.identifier = value;
    }
}
