/*
 * Binds the signature object element, which keeps its children in an open content list. XmlSeeAlso
 * adds QualifyingProperties to the context, so with its global declaration such a child is read
 * into a model object.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class represents ds:ObjectType part of XML signature, the element that carries
 * xades:QualifyingProperties. The Id is the target a ds:Reference URI ("#Id") points at.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({QualifyingProperties.class})
@XmlType(name = "ObjectType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {"content"})
public class QualifyingPropertyElement {
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;
    // Kept in a field named target but bound to the Id attribute; as an XmlID, its value must be
    // unique in the document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String target;
    @XmlAttribute(name = "MimeType")
    protected String mimeType;
    @XmlAttribute(name = "Encoding")
    protected String encoding;

    public List<Object> getContent() {
        // Created on first use, so the caller gets a list it can fill before marshalling.
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
    }

    public String getTarget() {
        return target;
    }
}
