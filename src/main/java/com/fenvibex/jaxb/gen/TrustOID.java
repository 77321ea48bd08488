/*
 * Binds the TrustOID root element, keeping only its text content as a String that is stored
 * unchecked and is read and replaced through getvalue and setvalue.
 */
package com.fenvibex.jaxb.gen;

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
@XmlRootElement(name = "TrustOID")
public class TrustOID implements Serializable {

    private final static long serialVersionUID = 5555L;
    // the element's text content
    @XmlValue
    protected String value;

    public String getvalue() {
        return value;
    }

    public void setvalue(String value) {
        this.value = value;
    }
}
