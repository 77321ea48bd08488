/*
 * Maps one PropertyType XML element to two fields that JAXB reads and writes directly (field
 * access, no setters); propOrder puts Identifier before Value when marshalled.
 */
package com.fenvibex.xades.props;

import com.fenvibex.C.xadesmodel.AnyContent;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * One requested property: its identifier (a URI naming the property) and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType", propOrder = {"identifier", "value"})
public class PropertyEntry {
    @XmlElement(name = "Identifier", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String identifier;
    // Optional, so it stays null when the element has no Value child.
    @XmlElement(name = "Value")
    protected AnyContent value;

    public String getIdentifier() {
        return identifier;
    }

    public AnyContent getValue() {
        return value;
    }
}
