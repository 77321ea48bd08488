/*
 * Binds a TimeValidationResult element that wraps one validated child element.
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
        "validated"
})
@XmlRootElement(name = "TimeValidationResult")
public class TimeValidationResult implements Serializable{

    private final static long serialVersionUID = 5555L;
    // With no name given, the element is called validated after the field, which matches the root
    // name on the Validated class. A missing element leaves the field null unless the input is
    // checked against a schema.
    @XmlElement(required = true)
    protected Validated validated;

    public Validated getValidated() {
        return this.validated;
    }

    public void setValidated(Validated value) {
        this.validated = value;
    }
}
