/*
 * Binds a Time XML element whose only content is a val attribute, held as a string.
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
@XmlRootElement(name = "Time")
public class Time implements Serializable{

    private final static long serialVersionUID = 5555L;
    /**
     * The required flag only matters for schema generation or validation. Without a schema on the
     * unmarshaller, getVal can return null. When reading, the adapter replaces tabs, carriage
     * returns and line feeds with spaces.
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
