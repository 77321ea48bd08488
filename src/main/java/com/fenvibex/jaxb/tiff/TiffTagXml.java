/*
 * Binds a tag element, reading its four attributes and its text into strings. With field access
 * and no setters, the values are filled in by unmarshalling and only read through the getters
 * afterwards.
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
 * One TIFF tag of a page: its id, data type, count and offset as attributes, the raw value as
 * hex text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rawValueHex"
})
@XmlRootElement(name = "tag")
public class TiffTagXml implements Serializable
{
    // The XML names id and datatype differ from the field names tagId and dataType; a field can be
    // renamed freely, but changing a name argument stops existing XML from being read.
    @XmlAttribute(name = "id")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tagId;
    @XmlAttribute(name = "datatype")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String dataType;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String count;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String offset;
    // The text stays as hex characters; nothing here turns it into bytes or checks it against
    // count.
    @XmlValue
    protected String rawValueHex;

    public String getTagId() {
        return tagId;
    }

    public String getDataType() {
        return dataType;
    }

    public String getCount() {
        return count;
    }

    public String getOffset() {
        return offset;
    }

    public String getRawValueHex() {
        return rawValueHex;
    }
}
