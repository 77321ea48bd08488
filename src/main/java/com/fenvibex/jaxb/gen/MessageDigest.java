package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class shares its simple name with java.security.MessageDigest, so code that uses both must
 * fully qualify one of them. Children are written as AlgorithmName, OID, Provider, Content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "algorithmName",
    "oid",
    "provider",
    "content"
})
@XmlRootElement(name = "MessageDigest")
public class MessageDigest
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // algorithmName and provider are plain strings with no whitespace adapter, unlike the val
    // attributes elsewhere, so their text is kept as read.
    @XmlElement(name = "AlgorithmName")
    protected String algorithmName;
    // This is a single OID, not a list as in GName. Every field in this class is optional and may
    // be null.
    @XmlElement(name = "OID")
    protected OID oid;
    @XmlElement(name = "Provider")
    protected String provider;
    @XmlElement(name = "Content")
    protected Content content;

    /**
     * Gets the value of the algorithmName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlgorithmName() {
        return algorithmName;
    }

    /**
     * Sets the value of the algorithmName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlgorithmName(String value) {
        this.algorithmName = value;
    }

    /**
     * Gets the value of the oid property.
     * 
     * @return
     *     possible object is
     *     {@link OID }
     *     
     */
    public OID getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     * 
     * @param value
     *     allowed object is
     *     {@link OID }
     *     
     */
    public void setOID(OID value) {
        this.oid = value;
    }

    /**
     * Gets the value of the provider property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Sets the value of the provider property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProvider(String value) {
        this.provider = value;
    }

    /**
     * Gets the value of the content property.
     * 
     * @return
     *     possible object is
     *     {@link Content }
     *     
     */
    public Content getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     {@link Content }
     *     
     */
    public void setContent(Content value) {
        this.content = value;
    }

}
