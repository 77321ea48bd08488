package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "concentrate",
    "validationModelInfo"
})
@XmlRootElement(name = "CertificateChainValidationResult")
public class CertificateChainValidationResult
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // Both elements are optional, and either getter may return null. Concentrate is always written
    // before ValidationModelInfo, as propOrder sets.
    @XmlElement(name = "Concentrate")
    protected Concentrate concentrate;
    @XmlElement(name = "ValidationModelInfo")
    protected ValidationModelInfo validationModelInfo;

    /**
     * Gets the value of the concentrate property.
     * 
     * @return
     *     possible object is
     *     {@link Concentrate }
     *     
     */
    public Concentrate getConcentrate() {
        return concentrate;
    }

    /**
     * Sets the value of the concentrate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Concentrate }
     *     
     */
    public void setConcentrate(Concentrate value) {
        // Null is accepted and omits the element when marshalling.
        this.concentrate = value;
    }

    /**
     * Gets the value of the validationModelInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ValidationModelInfo }
     *     
     */
    public ValidationModelInfo getValidationModelInfo() {
        return validationModelInfo;
    }

    /**
     * Sets the value of the validationModelInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValidationModelInfo }
     *     
     */
    public void setValidationModelInfo(ValidationModelInfo value) {
        this.validationModelInfo = value;
    }

}
