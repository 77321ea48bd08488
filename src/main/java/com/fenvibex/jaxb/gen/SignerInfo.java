package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB binds these fields directly, bypassing the accessors. propOrder fixes the
 * output order of all nine child elements. Renaming a field without updating its propOrder entry
 * makes creating the JAXB context fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "serNumb",
    "serNumbHex",
    "issuer",
    "digestAlg",
    "signedAttrs",
    "digestEncrAlg",
    "encrDigest",
    "unsignedAttrs"
})
@XmlRootElement(name = "SignerInfo")
public class SignerInfo
    implements Serializable
{

    // This value is shared by the classes in this package. Changing it breaks deserialization of
    // instances serialized before the change.
    private final static long serialVersionUID = 5555L;
    // No element in this class is marked required. Any field may be null after unmarshalling, and
    // a null field is left out when marshalling.
    @XmlElement(name = "Version")
    protected Version version;
    // SerNumb and SerNumbHex are independent elements. Setting one never updates the other, so a
    // caller that changes one must keep the other consistent.
    @XmlElement(name = "SerNumb")
    protected SerNumb serNumb;
    @XmlElement(name = "SerNumbHex")
    protected SerNumbHex serNumbHex;
    @XmlElement(name = "Issuer")
    protected Issuer issuer;
    @XmlElement(name = "DigestAlg")
    protected DigestAlg digestAlg;
    // SignedAttrs is written before DigestEncrAlg and EncrDigest, and UnsignedAttrs comes last.
    // This follows from propOrder, not from the order of the fields.
    @XmlElement(name = "SignedAttrs")
    protected SignedAttrs signedAttrs;
    @XmlElement(name = "DigestEncrAlg")
    protected DigestEncrAlg digestEncrAlg;
    @XmlElement(name = "EncrDigest")
    protected EncrDigest encrDigest;
    @XmlElement(name = "UnsignedAttrs")
    protected UnsignedAttrs unsignedAttrs;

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
        // Stores the reference without copying it, so later changes to the passed object are
        // visible through this instance.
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
     * Gets the value of the digestAlg property.
     * 
     * @return
     *     possible object is
     *     {@link DigestAlg }
     *     
     */
    public DigestAlg getDigestAlg() {
        return digestAlg;
    }

    /**
     * Sets the value of the digestAlg property.
     * 
     * @param value
     *     allowed object is
     *     {@link DigestAlg }
     *     
     */
    public void setDigestAlg(DigestAlg value) {
        this.digestAlg = value;
    }

    /**
     * Gets the value of the signedAttrs property.
     * 
     * @return
     *     possible object is
     *     {@link SignedAttrs }
     *     
     */
    public SignedAttrs getSignedAttrs() {
        return signedAttrs;
    }

    /**
     * Sets the value of the signedAttrs property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignedAttrs }
     *     
     */
    public void setSignedAttrs(SignedAttrs value) {
        this.signedAttrs = value;
    }

    /**
     * Gets the value of the digestEncrAlg property.
     * 
     * @return
     *     possible object is
     *     {@link DigestEncrAlg }
     *     
     */
    public DigestEncrAlg getDigestEncrAlg() {
        return digestEncrAlg;
    }

    /**
     * Sets the value of the digestEncrAlg property.
     * 
     * @param value
     *     allowed object is
     *     {@link DigestEncrAlg }
     *     
     */
    public void setDigestEncrAlg(DigestEncrAlg value) {
        this.digestEncrAlg = value;
    }

    /**
     * Gets the value of the encrDigest property.
     * 
     * @return
     *     possible object is
     *     {@link EncrDigest }
     *     
     */
    public EncrDigest getEncrDigest() {
        return encrDigest;
    }

    /**
     * Sets the value of the encrDigest property.
     * 
     * @param value
     *     allowed object is
     *     {@link EncrDigest }
     *     
     */
    public void setEncrDigest(EncrDigest value) {
        this.encrDigest = value;
    }

    /**
     * Gets the value of the unsignedAttrs property.
     * 
     * @return
     *     possible object is
     *     {@link UnsignedAttrs }
     *     
     */
    public UnsignedAttrs getUnsignedAttrs() {
        return unsignedAttrs;
    }

    /**
     * Sets the value of the unsignedAttrs property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnsignedAttrs }
     *     
     */
    public void setUnsignedAttrs(UnsignedAttrs value) {
        this.unsignedAttrs = value;
    }

}
