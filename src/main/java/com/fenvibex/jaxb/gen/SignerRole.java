package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same layout as Signer. JAXB binds the fields directly, and propOrder puts CertificateChainInfo
 * before CertificateChainValidationResult.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "certificateChainInfo",
    "certificateChainValidationResult"
})
@XmlRootElement(name = "SignerRole")
public class SignerRole
    implements Serializable
{

    // Changing this value makes instances serialized earlier fail to deserialize.
    private final static long serialVersionUID = 5555L;
    // Both elements are optional. A null field is omitted on marshal, and an absent element stays
    // null on unmarshal.
    @XmlElement(name = "CertificateChainInfo")
    protected CertificateChainInfo certificateChainInfo;
    @XmlElement(name = "CertificateChainValidationResult")
    protected CertificateChainValidationResult certificateChainValidationResult;

    /**
     * Gets the value of the certificateChainInfo property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateChainInfo }
     *     
     */
    public CertificateChainInfo getCertificateChainInfo() {
        return certificateChainInfo;
    }

    /**
     * Sets the value of the certificateChainInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateChainInfo }
     *     
     */
    public void setCertificateChainInfo(CertificateChainInfo value) {
        // Stores the reference as given. Null is accepted.
        this.certificateChainInfo = value;
    }

    /**
     * Gets the value of the certificateChainValidationResult property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateChainValidationResult }
     *     
     */
    public CertificateChainValidationResult getCertificateChainValidationResult() {
        return certificateChainValidationResult;
    }

    /**
     * Sets the value of the certificateChainValidationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateChainValidationResult }
     *     
     */
    public void setCertificateChainValidationResult(CertificateChainValidationResult value) {
        this.certificateChainValidationResult = value;
    }

}
