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
    "pkcs1SignatureValidationResult",
    "timeValidationResult",
    "certificateValidationResult",
    "certificateChainInfo",
    "certificateChainValidationResult"
})
@XmlRootElement(name = "CRLValidationResult")
public class CRLValidationResult
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // All five elements are optional, so any getter may return null after unmarshalling. They are
    // always written in propOrder sequence, whatever order the setters were called in.
    @XmlElement(name = "PKCS1SignatureValidationResult")
    protected PKCS1SignatureValidationResult pkcs1SignatureValidationResult;
    @XmlElement(name = "TimeValidationResult")
    protected TimeValidationResult timeValidationResult;
    @XmlElement(name = "CertificateValidationResult")
    protected CertificateValidationResult certificateValidationResult;
    @XmlElement(name = "CertificateChainInfo")
    protected CertificateChainInfo certificateChainInfo;
    // propOrder names fields, not elements; a new field must be added there, or JAXB fails with an
    // illegal-annotation error when the context is created.
    @XmlElement(name = "CertificateChainValidationResult")
    protected CertificateChainValidationResult certificateChainValidationResult;

    /**
     * Gets the value of the pkcs1SignatureValidationResult property.
     * 
     * @return
     *     possible object is
     *     {@link PKCS1SignatureValidationResult }
     *     
     */
    public PKCS1SignatureValidationResult getPKCS1SignatureValidationResult() {
        return pkcs1SignatureValidationResult;
    }

    /**
     * Sets the value of the pkcs1SignatureValidationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link PKCS1SignatureValidationResult }
     *     
     */
    public void setPKCS1SignatureValidationResult(PKCS1SignatureValidationResult value) {
        // Passing null drops this element from the next marshalled output; nothing checks that the
        // others are set.
        this.pkcs1SignatureValidationResult = value;
    }

    /**
     * Gets the value of the timeValidationResult property.
     * 
     * @return
     *     possible object is
     *     {@link TimeValidationResult }
     *     
     */
    public TimeValidationResult getTimeValidationResult() {
        return timeValidationResult;
    }

    /**
     * Sets the value of the timeValidationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeValidationResult }
     *     
     */
    public void setTimeValidationResult(TimeValidationResult value) {
        this.timeValidationResult = value;
    }

    /**
     * Gets the value of the certificateValidationResult property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateValidationResult }
     *     
     */
    public CertificateValidationResult getCertificateValidationResult() {
        return certificateValidationResult;
    }

    /**
     * Sets the value of the certificateValidationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateValidationResult }
     *     
     */
    public void setCertificateValidationResult(CertificateValidationResult value) {
        this.certificateValidationResult = value;
    }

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
