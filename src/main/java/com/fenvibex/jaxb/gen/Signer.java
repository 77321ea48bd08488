package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes these fields directly and never calls the getters or setters. The
 * propOrder entries must match the field names. They fix the output order: CertificateChainInfo is
 * written first, then CertificateChainValidationResult.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "certificateChainInfo",
    "certificateChainValidationResult"
})
@XmlRootElement(name = "Signer")
public class Signer implements Serializable
{

    // Changing this value makes instances serialized earlier fail to deserialize.
    private final static long serialVersionUID = 5555L;
    // Neither element is required. A null field writes no element, and an absent element leaves
    // the field null after unmarshalling.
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
        // Stores the given reference as is. Null is accepted and clears the element.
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
