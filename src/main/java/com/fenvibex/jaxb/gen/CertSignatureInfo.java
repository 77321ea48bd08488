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
    "pkcs1SignatureInfo"
})
@XmlRootElement(name = "CertSignatureInfo")
public class CertSignatureInfo
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // Optional element; the getter returns null when the input had none.
    @XmlElement(name = "PKCS1SignatureInfo")
    protected PKCS1SignatureInfo pkcs1SignatureInfo;

    /**
     * Gets the value of the pkcs1SignatureInfo property.
     * 
     * @return
     *     possible object is
     *     {@link PKCS1SignatureInfo }
     *     
     */
    public PKCS1SignatureInfo getPKCS1SignatureInfo() {
        return pkcs1SignatureInfo;
    }

    /**
     * Sets the value of the pkcs1SignatureInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link PKCS1SignatureInfo }
     *     
     */
    public void setPKCS1SignatureInfo(PKCS1SignatureInfo value) {
        this.pkcs1SignatureInfo = value;
    }

}
