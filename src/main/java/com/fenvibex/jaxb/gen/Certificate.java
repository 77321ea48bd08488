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
    "version",
    "serNumb",
    "serNumbHex",
    "sigAlg",
    "issuer",
    "validity",
    "subject",
    "subjPubKeyInfo",
    "extSigAlg",
    "extSigDigest",
    "exts"
})
@XmlRootElement(name = "Certificate")
public class Certificate
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // propOrder fixes the output order of all eleven elements. Every one is marked required except
    // SerNumbHex and Exts, yet no setter rejects null.
    @XmlElement(name = "Version", required = true)
    protected Version version;
    @XmlElement(name = "SerNumb", required = true)
    protected SerNumb serNumb;
    // Optional and stored apart from serNumb; nothing here derives one from the other or checks
    // that they agree.
    @XmlElement(name = "SerNumbHex")
    protected SerNumbHex serNumbHex;
    @XmlElement(name = "SigAlg", required = true)
    protected SigAlg sigAlg;
    @XmlElement(name = "Issuer", required = true)
    protected Issuer issuer;
    @XmlElement(name = "Validity", required = true)
    protected Validity validity;
    @XmlElement(name = "Subject", required = true)
    protected Subject subject;
    @XmlElement(name = "SubjPubKeyInfo", required = true)
    protected SubjPubKeyInfo subjPubKeyInfo;
    // ExtSigAlg and ExtSigDigest are both required and come after SubjPubKeyInfo in the output.
    @XmlElement(name = "ExtSigAlg", required = true)
    protected ExtSigAlg extSigAlg;
    @XmlElement(name = "ExtSigDigest", required = true)
    protected ExtSigDigest extSigDigest;
    // Optional and written last; null when the input had no Exts element.
    @XmlElement(name = "Exts")
    protected Exts exts;

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link Version }
     *     
     */
    public Version getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link Version }
     *     
     */
    public void setVersion(Version value) {
        this.version = value;
    }

    /**
     * Gets the value of the serNumb property.
     * 
     * @return
     *     possible object is
     *     {@link SerNumb }
     *     
     */
    public SerNumb getSerNumb() {
        return serNumb;
    }

    /**
     * Sets the value of the serNumb property.
     * 
     * @param value
     *     allowed object is
     *     {@link SerNumb }
     *     
     */
    public void setSerNumb(SerNumb value) {
        // Setting a new serial number leaves serNumbHex untouched.
        this.serNumb = value;
    }

    /**
     * Gets the value of the serNumbHex property.
     * 
     * @return
     *     possible object is
     *     {@link SerNumbHex }
     *     
     */
    public SerNumbHex getSerNumbHex() {
        return serNumbHex;
    }

    /**
     * Sets the value of the serNumbHex property.
     * 
     * @param value
     *     allowed object is
     *     {@link SerNumbHex }
     *     
     */
    public void setSerNumbHex(SerNumbHex value) {
        this.serNumbHex = value;
    }

    /**
     * Gets the value of the sigAlg property.
     * 
     * @return
     *     possible object is
     *     {@link SigAlg }
     *     
     */
    public SigAlg getSigAlg() {
        return sigAlg;
    }

    /**
     * Sets the value of the sigAlg property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigAlg }
     *     
     */
    public void setSigAlg(SigAlg value) {
        this.sigAlg = value;
    }

    /**
     * Gets the value of the issuer property.
     * 
     * @return
     *     possible object is
     *     {@link Issuer }
     *     
     */
    public Issuer getIssuer() {
        return issuer;
    }

    /**
     * Sets the value of the issuer property.
     * 
     * @param value
     *     allowed object is
     *     {@link Issuer }
     *     
     */
    public void setIssuer(Issuer value) {
        this.issuer = value;
    }

    /**
     * Gets the value of the validity property.
     * 
     * @return
     *     possible object is
     *     {@link Validity }
     *     
     */
    public Validity getValidity() {
        return validity;
    }

    /**
     * Sets the value of the validity property.
     * 
     * @param value
     *     allowed object is
     *     {@link Validity }
     *     
     */
    public void setValidity(Validity value) {
        this.validity = value;
    }

    /**
     * Gets the value of the subject property.
     * 
     * @return
     *     possible object is
     *     {@link Subject }
     *     
     */
    public Subject getSubject() {
        return subject;
    }

    /**
     * Sets the value of the subject property.
     * 
     * @param value
     *     allowed object is
     *     {@link Subject }
     *     
     */
    public void setSubject(Subject value) {
        this.subject = value;
    }

    /**
     * Gets the value of the subjPubKeyInfo property.
     * 
     * @return
     *     possible object is
     *     {@link SubjPubKeyInfo }
     *     
     */
    public SubjPubKeyInfo getSubjPubKeyInfo() {
        return subjPubKeyInfo;
    }

    /**
     * Sets the value of the subjPubKeyInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubjPubKeyInfo }
     *     
     */
    public void setSubjPubKeyInfo(SubjPubKeyInfo value) {
        this.subjPubKeyInfo = value;
    }

    /**
     * Gets the value of the extSigAlg property.
     * 
     * @return
     *     possible object is
     *     {@link ExtSigAlg }
     *     
     */
    public ExtSigAlg getExtSigAlg() {
        return extSigAlg;
    }

    /**
     * Sets the value of the extSigAlg property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtSigAlg }
     *     
     */
    public void setExtSigAlg(ExtSigAlg value) {
        this.extSigAlg = value;
    }

    /**
     * Gets the value of the extSigDigest property.
     * 
     * @return
     *     possible object is
     *     {@link ExtSigDigest }
     *     
     */
    public ExtSigDigest getExtSigDigest() {
        return extSigDigest;
    }

    /**
     * Sets the value of the extSigDigest property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtSigDigest }
     *     
     */
    public void setExtSigDigest(ExtSigDigest value) {
        this.extSigDigest = value;
    }

    /**
     * Gets the value of the exts property.
     * 
     * @return
     *     possible object is
     *     {@link Exts }
     *     
     */
    public Exts getExts() {
        return exts;
    }

    /**
     * Sets the value of the exts property.
     * 
     * @param value
     *     allowed object is
     *     {@link Exts }
     *     
     */
    public void setExts(Exts value) {
        this.exts = value;
    }

}
