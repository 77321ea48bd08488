/*
 * Binds a ValidationModelInfo element that holds an optional ValidationModelType child.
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
        "validationModelType"
})
@XmlRootElement(name = "ValidationModelInfo")
public class ValidationModelInfo implements Serializable {
    private final static long serialVersionUID = 5555L;
    // The explicit name gives the child the capitalised element name ValidationModelType. A null
    // field omits it on marshal, and an absent child unmarshals as null.
    @XmlElement(name = "ValidationModelType")
    protected ValidationModelType validationModelType;

    public ValidationModelType getValidationModelType() {
        return this.validationModelType;
    }
    public void setValidationModelType(ValidationModelType value) {
        this.validationModelType = value;
    }

}
