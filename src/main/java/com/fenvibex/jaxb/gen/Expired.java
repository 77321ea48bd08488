/*
 * Binds one Expired record with optional Date and MinKeyLen child elements, written in that order
 * and both kept as raw strings.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "date",
    "minKeyLen"
})
@XmlRootElement(name = "Expired")
public class Expired
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    // No format check or parsing happens here. A missing element leaves the field null, and a null
    // field is omitted on marshal.
    @XmlElement(name = "Date")
    protected String date;
    // MinKeyLen stays text, so callers needing a number must parse it themselves and handle
    // non-numeric input.
    @XmlElement(name = "MinKeyLen")
    protected String minKeyLen;

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getMinKeyLen() {
        return minKeyLen;
    }

    public void setMinKeyLen(String value) {
        this.minKeyLen = value;
    }

}
