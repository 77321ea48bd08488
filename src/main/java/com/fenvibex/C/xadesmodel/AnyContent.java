/*
 * JAXB binding for an open XML type: mixed text and child elements are collected in one content
 * list, and any attributes are kept in a map. With lax matching, child elements known to the JAXB
 * context become bound objects, and unknown ones stay as DOM elements.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "AnyType",
        propOrder = {"content"})
public class AnyContent {

    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    @XmlAnyAttribute
    private Map<QName, String> anyAttributes = new HashMap<>();

    // Unmarshalling an empty element can leave the field null; the list is created here so callers
    // can always add to it.
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
    }
}
