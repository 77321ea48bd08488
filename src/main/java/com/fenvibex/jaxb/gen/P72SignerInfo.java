package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "signatureType",
    "filename",
    "signatureIndex",
    "signerInfo",
    "p72SignerInfoValidationResult"
})
@XmlRootElement(name = "P72SignerInfo")
public class P72SignerInfo
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // With field access, JAXB reads and writes these fields directly and skips the setters, so
    // logic added to a setter does not run during unmarshalling. propOrder lists these field names
    // and fixes the order of the child elements in the output, so renaming a field means updating
    // propOrder too. Changing an element name changes the XML that is read and written.
    @XmlElement(name = "SignatureType")
    protected SignatureType signatureType;
    @XmlElement(name = "Filename")
    protected Filename filename;
    @XmlElement(name = "SignatureIndex")
    protected SignatureIndex signatureIndex;
    @XmlElement(name = "SignerInfo")
    protected SignerInfo signerInfo;
    @XmlElement(name = "P72SignerInfoValidationResult")
    protected P72SignerInfoValidationResult p72SignerInfoValidationResult;

    /**
     * Gets the value of the signatureType property.
     * 
     * @return
     *     possible object is
     *     {@link SignatureType }
     *     
     */
    public SignatureType getSignatureType() {
        // Returns the stored reference rather than a copy, so changes made through it show up in
        // this object. The same holds for the other getters.
        return signatureType;
    }

    /**
     * Sets the value of the signatureType property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignatureType }
     *     
     */
    public void setSignatureType(SignatureType value) {
        // null is accepted and clears the element, and the element is then left out when
        // marshalling. The other setters behave the same way.
        this.signatureType = value;
    }

    /**
     * Gets the value of the filename property.
     * 
     * @return
     *     possible object is
     *     {@link Filename }
     *     
     */
    public Filename getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link Filename }
     *     
     */
    public void setFilename(Filename value) {
        this.filename = value;
    }

    /**
     * Gets the value of the signatureIndex property.
     * 
     * @return
     *     possible object is
     *     {@link SignatureIndex }
     *     
     */
    public SignatureIndex getSignatureIndex() {
        return signatureIndex;
    }

    /**
     * Sets the value of the signatureIndex property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignatureIndex }
     *     
     */
    public void setSignatureIndex(SignatureIndex value) {
        this.signatureIndex = value;
    }

    /**
     * Gets the value of the signerInfo property.
     * 
     * @return
     *     possible object is
     *     {@link SignerInfo }
     *     
     */
    public SignerInfo getSignerInfo() {
        return signerInfo;
    }

    /**
     * Sets the value of the signerInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignerInfo }
     *     
     */
    public void setSignerInfo(SignerInfo value) {
        this.signerInfo = value;
    }

    /**
     * Gets the value of the p72SignerInfoValidationResult property.
     * 
     * @return
     *     possible object is
     *     {@link P72SignerInfoValidationResult }
     *     
     */
    public P72SignerInfoValidationResult getP72SignerInfoValidationResult() {
        return p72SignerInfoValidationResult;
    }

    /**
     * Sets the value of the p72SignerInfoValidationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link P72SignerInfoValidationResult }
     *     
     */
    public void setP72SignerInfoValidationResult(P72SignerInfoValidationResult value) {
        this.p72SignerInfoValidationResult = value;
    }

}
