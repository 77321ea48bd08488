/*
 * Binds a TimeReferenceInfo element that may hold one TimeReference child.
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
        "timeReference"
})
@XmlRootElement(name = "TimeReferenceInfo")
public class TimeReferenceInfo implements Serializable{

    private final static long serialVersionUID = 5555L;
    // The explicit name gives the child the capitalised element name TimeReference rather than the
    // field name. Leaving the field null omits the child on marshal, and a missing child
    // unmarshals as null.
    @XmlElement(name = "TimeReference")
    protected TimeReference timeReference;

    public TimeReference getTimeReference() {
        return this.timeReference;
    }
    public void setTimeReference(TimeReference value) {
        this.timeReference = value;
    }

}
