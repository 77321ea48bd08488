/*
 * Binds the example element so that its text content lands in value; the class has no attributes
 * or child elements, and value can only be read through the getter.
 */
package com.fenvibex.jaxb.charsymbol;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "example")
public class Example implements Serializable {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }
}
