/*
 * Binds a TimeStampToken element that wraps one SignedData child.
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
        "signedData"
})
@XmlRootElement(name = "TimeStampToken")
public class TimeStampToken implements Serializable {

    private final static long serialVersionUID = 5555L;
    // The explicit element name SignedData differs in case from the field. The required flag is
    // not enforced without schema validation, so getSignedData may return null after unmarshal.
    @XmlElement(name = "SignedData", required = true)
    protected SignedData signedData;

    public SignedData getSignedData() {
        return this.signedData;
    }

    public void setSignedData(SignedData value) {
        this.signedData = value;
    }
}
