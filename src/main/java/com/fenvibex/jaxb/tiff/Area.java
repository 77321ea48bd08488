/*
 * Maps an area element whose kind and format attributes are read with whitespace normalized and
 * whose text content becomes value. Only getters are exposed, so the values come from
 * unmarshalling.
 */
package com.fenvibex.jaxb.tiff;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FIELD access makes JAXB fill the protected fields directly, which is how values arrive without
 * setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "area")
public class Area implements Serializable
{

    // NormalizedStringAdapter turns each tab, carriage return and line feed into a space on input,
    // so "a\tb" is read as "a b".
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String kind;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String format;
    // With @XmlValue taking the element's text, an area carries no child elements.
    @XmlValue
    protected String value;

    public String getKind() {
        return kind;
    }

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }
}
