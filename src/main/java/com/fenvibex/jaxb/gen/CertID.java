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
    "hashAlg",
    "issrNameHash",
    "issrKeyHash",
    "serNumb",
    "serNumbHex"
})
@XmlRootElement(name = "CertID")
public class CertID
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // Four elements are marked required, but every setter accepts null and nothing in this class
    // checks that they are present before marshalling.
    @XmlElement(name = "HashAlg", required = true)
    protected HashAlg hashAlg;
    @XmlElement(name = "IssrNameHash", required = true)
    protected IssrNameHash issrNameHash;
    @XmlElement(name = "IssrKeyHash", required = true)
    protected IssrKeyHash issrKeyHash;
    // The same SerNumb type is used by Certificate.
    @XmlElement(name = "SerNumb", required = true)
    protected SerNumb serNumb;
    // The only optional element, written last. It is stored separately from serNumb, and no code
    // here keeps the two consistent.
    @XmlElement(name = "SerNumbHex")
    protected SerNumbHex serNumbHex;

    /**
     * Gets the value of the hashAlg property.
     * 
     * @return
     *     possible object is
     *     {@link HashAlg }
     *     
     */
    public HashAlg getHashAlg() {
        return hashAlg;
    }

    /**
     * Sets the value of the hashAlg property.
     * 
     * @param value
     *     allowed object is
     *     {@link HashAlg }
     *     
     */
    public void setHashAlg(HashAlg value) {
        // Null is stored as given and the element is left out on output.
        this.hashAlg = value;
    }

    /**
     * Gets the value of the issrNameHash property.
     * 
     * @return
     *     possible object is
     *     {@link IssrNameHash }
     *     
     */
    public IssrNameHash getIssrNameHash() {
        return issrNameHash;
    }

    /**
     * Sets the value of the issrNameHash property.
     * 
     * @param value
     *     allowed object is
     *     {@link IssrNameHash }
     *     
     */
    public void setIssrNameHash(IssrNameHash value) {
        this.issrNameHash = value;
    }

    /**
     * Gets the value of the issrKeyHash property.
     * 
     * @return
     *     possible object is
     *     {@link IssrKeyHash }
     *     
     */
    public IssrKeyHash getIssrKeyHash() {
        return issrKeyHash;
    }

    /**
     * Sets the value of the issrKeyHash property.
     * 
     * @param value
     *     allowed object is
     *     {@link IssrKeyHash }
     *     
     */
    public void setIssrKeyHash(IssrKeyHash value) {
        this.issrKeyHash = value;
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

}
