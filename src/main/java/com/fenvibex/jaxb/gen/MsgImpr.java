package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes HashAlg before HashedMsg. Both are required in the schema, yet nothing here
 * stops either being null; a null child is simply left out on marshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "hashAlg",
    "hashedMsg"
})
@XmlRootElement(name = "MsgImpr")
public class MsgImpr
    implements
        Serializable
{

    private static final long serialVersionUID = 5555L;
    // The explicit element names HashAlg and HashedMsg set the XML spelling. The field names only
    // have to match the propOrder entries.
    @XmlElement(name = "HashAlg", required = true)
    protected HashAlg hashAlg;
    @XmlElement(name = "HashedMsg", required = true)
    protected HashedMsg hashedMsg;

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
        this.hashAlg = value;
    }

    /**
     * Gets the value of the hashedMsg property.
     * 
     * @return
     *     possible object is
     *     {@link HashedMsg }
     *     
     */
    public HashedMsg getHashedMsg() {
        return hashedMsg;
    }

    /**
     * Sets the value of the hashedMsg property.
     * 
     * @param value
     *     allowed object is
     *     {@link HashedMsg }
     *     
     */
    public void setHashedMsg(HashedMsg value) {
        this.hashedMsg = value;
    }

}
