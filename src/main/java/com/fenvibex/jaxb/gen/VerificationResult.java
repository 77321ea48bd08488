package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Child elements are written in propOrder order: digest, signature, the four certificate checks,
 * then the three times. Reordering the list changes the XML produced. Any new mapped field must be
 * added here, or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"messageDigestVerified", "signatureVerified",
		"certificateSignatureVerified", "certificateNotRevoked",
		"certificateValidated", "certificateChainVerified", "timeNow",
		"timeVerifiedFor", "signingTime" })
@XmlRootElement(name = "VerificationResult")
public class VerificationResult implements Serializable {
	 // All generated classes here share this value. Changing it stops earlier serialized instances
	 // from deserializing.
	 private static final long serialVersionUID = 5555L;
    // This element is marked required, as are SignatureVerified and the three time elements. The
    // flag only shapes a generated schema. Unmarshalling without schema validation does not reject
    // a missing element, so the getter can still return null.
    @XmlElement(name = "MessageDigestVerified", required = true)
    protected MessageDigestVerified messageDigestVerified;
    @XmlElement(name = "SignatureVerified", required = true)
    protected SignatureVerified signatureVerified;
    // The four certificate elements are optional. Their getters return null when the document
    // omits them.
    @XmlElement(name = "CertificateSignatureVerified")
    protected CertificateSignatureVerified certificateSignatureVerified;
    @XmlElement(name = "CertificateNotRevoked")
    protected CertificateNotRevoked certificateNotRevoked;
    @XmlElement(name = "CertificateValidated")
    protected CertificateValidated certificateValidated;
    @XmlElement(name = "CertificateChainVerified")
    protected CertificateChainVerified certificateChainVerified;
    // TimeNow, TimeVerifiedFor and SigningTime are distinct types, each mapped to its own element
    // name, so one cannot be passed where another is expected.
    @XmlElement(name = "TimeNow", required = true)
    protected TimeNow timeNow;
    @XmlElement(name = "TimeVerifiedFor", required = true)
    protected TimeVerifiedFor timeVerifiedFor;
    @XmlElement(name = "SigningTime", required = true)
    protected SigningTime signingTime;

    /**
     * Gets the value of the messageDigestVerified property.
     * 
     * @return
     *     possible object is
     *     {@link MessageDigestVerified }
     *     
     */
    public MessageDigestVerified getMessageDigestVerified() {
        return messageDigestVerified;
    }

    /**
     * Sets the value of the messageDigestVerified property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageDigestVerified }
     *     
     */
    public void setMessageDigestVerified(MessageDigestVerified value) {
        // Setters store the given reference; nothing is validated.
        this.messageDigestVerified = value;
    }

    /**
     * Gets the value of the signatureVerified property.
     * 
     * @return
     *     possible object is
     *     {@link SignatureVerified }
     *     
     */
    public SignatureVerified getSignatureVerified() {
        return signatureVerified;
    }

    /**
     * Sets the value of the signatureVerified property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignatureVerified }
     *     
     */
    public void setSignatureVerified(SignatureVerified value) {
        // A null is accepted here even though the element is required. Marshalling then leaves the
        // element out.
        this.signatureVerified = value;
    }

    /**
     * Gets the value of the certificateSignatureVerified property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateSignatureVerified }
     *     
     */
    public CertificateSignatureVerified getCertificateSignatureVerified() {
        return certificateSignatureVerified;
    }

    /**
     * Sets the value of the certificateSignatureVerified property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateSignatureVerified }
     *     
     */
    public void setCertificateSignatureVerified(CertificateSignatureVerified value) {
        this.certificateSignatureVerified = value;
    }

    /**
     * Gets the value of the certificateNotRevoked property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateNotRevoked }
     *     
     */
    public CertificateNotRevoked getCertificateNotRevoked() {
        return certificateNotRevoked;
    }

    /**
     * Sets the value of the certificateNotRevoked property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateNotRevoked }
     *     
     */
    public void setCertificateNotRevoked(CertificateNotRevoked value) {
        this.certificateNotRevoked = value;
    }

    /**
     * Gets the value of the certificateValidated property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateValidated }
     *     
     */
    public CertificateValidated getCertificateValidated() {
        return certificateValidated;
    }

    /**
     * Sets the value of the certificateValidated property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateValidated }
     *     
     */
    public void setCertificateValidated(CertificateValidated value) {
        this.certificateValidated = value;
    }

    /**
     * Gets the value of the certificateChainVerified property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateChainVerified }
     *     
     */
    public CertificateChainVerified getCertificateChainVerified() {
        return certificateChainVerified;
    }

    /**
     * Sets the value of the certificateChainVerified property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateChainVerified }
     *     
     */
    public void setCertificateChainVerified(CertificateChainVerified value) {
        this.certificateChainVerified = value;
    }

    /**
     * Gets the value of the timeNow property.
     * 
     * @return
     *     possible object is
     *     {@link TimeNow }
     *     
     */
    public TimeNow getTimeNow() {
        return timeNow;
    }

    /**
     * Sets the value of the timeNow property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeNow }
     *     
     */
    public void setTimeNow(TimeNow value) {
        this.timeNow = value;
    }

    /**
     * Gets the value of the timeVerifiedFor property.
     * 
     * @return
     *     possible object is
     *     {@link TimeVerifiedFor }
     *     
     */
    public TimeVerifiedFor getTimeVerifiedFor() {
        return timeVerifiedFor;
    }

    /**
     * Sets the value of the timeVerifiedFor property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeVerifiedFor }
     *     
     */
    public void setTimeVerifiedFor(TimeVerifiedFor value) {
        this.timeVerifiedFor = value;
    }

    /**
     * Gets the value of the signingTime property.
     * 
     * @return
     *     possible object is
     *     {@link SigningTime }
     *     
     */
    public SigningTime getSigningTime() {
        return signingTime;
    }

    /**
     * Sets the value of the signingTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigningTime }
     *     
     */
    public void setSigningTime(SigningTime value) {
        this.signingTime = value;
    }
    
}
