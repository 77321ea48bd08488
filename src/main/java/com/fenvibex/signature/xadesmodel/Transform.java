/*
 * Binds the xmldsig TransformType for JAXB: Algorithm is a required URI attribute, and all child
 * content is kept as one mixed list.
 */
package com.fenvibex.signature.xadesmodel;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents ds:TransformType; XPath and other parameters stay in content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransformType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {"content"})
public class Transform {
    // @XmlMixed keeps text as String entries, and lax @XmlAnyElement turns children with a known
    // root element into bound objects, leaving the rest as DOM Elements, in document order.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content = new ArrayList<>();
    @XmlAttribute(name = "Algorithm", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String algorithm;

    public void setAlgorithm(String value) {
        this.algorithm = value;
    }
}
