/*
 * Binds the key info element, whose children are collected in one open content list; XmlSeeAlso
 * adds X509IssuerSerial to the JAXB context so it can be recognised among those children.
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
 * This class represents ds:KeyInfoType part of XML signature: its children (X509Data, KeyName, ...)
 * are kept as elements in content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({X509IssuerSerial.class})
@XmlType(name = "KeyInfoType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {"content"})
public class KeyInfo {
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;
    // XmlID makes the Id unique within the document; CollapsedStringAdapter trims and collapses
    // whitespace in the value when it is read.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    public List<Object> getContent() {
        // Created on first use, so callers always get a live list, and anything added through it
        // is marshalled.
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
    }
}
