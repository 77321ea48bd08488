/*
 * Binds a ThisUpdate XML element that carries an optional val attribute and an optional nested
 * ztime child, read and written through plain getters and setters.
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
@XmlType(name = "", propOrder = {
        "ztime"
})
@XmlRootElement(name = "ThisUpdate")
public class ThisUpdate implements Serializable {

    private final static long serialVersionUID = 5555L;
    // The attribute is named after the field. When reading, the adapter turns tabs and line breaks
    // in the value into spaces.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;
    // With field access and no annotation, this becomes a child element named ztime. A null value
    // leaves the element out when marshalling.
    protected Ztime ztime;

    public String getVal() {
        return this.val;
    }

    public void setVal(String value) {
        this.val = value;
    }

    public Ztime getZtime() {
        return this.ztime;
    }

    public void setZtime(Ztime value) {
        this.ztime = value;
    }

}
