/*
 * Binds a TimeNow XML element that has a single required val attribute, stored as text.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TimeNow")
public class TimeNow implements Serializable{

    private final static long serialVersionUID = 5555L;
    /**
     * The attribute name comes from the field, so it is val. Tabs and line breaks are turned into
     * spaces on unmarshal. An absent attribute leaves the field null unless schema validation is
     * on.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;

    public String getVal() {
        return this.val;
    }

    public void setVal(String value) {
        this.val = value;
    }

}
