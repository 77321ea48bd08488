package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder writes ValidSum, then MessageDigest, then MessageDigestValidationResult. A new mapped
 * field that is not listed here makes JAXB reject the class when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validSum",
    "messageDigest",
    "messageDigestValidationResult"
})
@XmlRootElement(name = "MessageDigestInfo")
public class MessageDigestInfo
    implements
        Serializable
{

    // Changing this value breaks deserialization of instances serialized earlier.
    private static final long serialVersionUID = 5555L;
    // index is an optional attribute and may be null. Tabs and line breaks in it become spaces on
    // unmarshal.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String index;
    // ValidSum is plain element text with no adapter, so its whitespace is kept as read, unlike
    // index.
    @XmlElement(name = "ValidSum")
    protected String validSum;
    // Required only for the schema. A null messageDigest is omitted on marshal rather than
    // rejected.
    @XmlElement(name = "MessageDigest", required = true)
    protected MessageDigest messageDigest;
    // Optional, so this stays null when the element is absent.
    @XmlElement(name = "MessageDigestValidationResult")
    protected MessageDigestValidationResult messageDigestValidationResult;

    /**
     * Gets the value of the index property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIndex(String value) {
        this.index = value;
    }

    /**
     * Gets the value of the validSum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidSum() {
        return validSum;
    }

    /**
     * Sets the value of the validSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidSum(String value) {
        this.validSum = value;
    }

    /**
     * Gets the value of the messageDigest property.
     * 
     * @return
     *     possible object is
     *     {@link MessageDigest }
     *     
     */
    public MessageDigest getMessageDigest() {
        return messageDigest;
    }

    /**
     * Sets the value of the messageDigest property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageDigest }
     *     
     */
    public void setMessageDigest(MessageDigest value) {
        this.messageDigest = value;
    }

    /**
     * Gets the value of the messageDigestValidationResult property.
     * 
     * @return
     *     possible object is
     *     {@link MessageDigestValidationResult }
     *     
     */
    public MessageDigestValidationResult getMessageDigestValidationResult() {
        return messageDigestValidationResult;
    }

    /**
     * Sets the value of the messageDigestValidationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageDigestValidationResult }
     *     
     */
    public void setMessageDigestValidationResult(MessageDigestValidationResult value) {
        this.messageDigestValidationResult = value;
    }

}
