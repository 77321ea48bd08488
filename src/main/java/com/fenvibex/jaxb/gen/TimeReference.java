/*
 * Binds a TimeReference element that wraps a single ztime child element.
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
        "ztime"
})
@XmlRootElement(name = "TimeReference")
public class TimeReference implements Serializable{

    private final static long serialVersionUID = 5555L;
    // With no name given, the element name defaults to the field name ztime. The required flag
    // only shapes a generated schema, so without validation a missing child leaves this field
    // null.
    @XmlElement(required = true)
    protected Ztime ztime;

    public Ztime getZtime() {
        return this.ztime;
    }

    public void setZtime(Ztime value) {
        this.ztime = value;
    }

}
