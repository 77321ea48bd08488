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
 * Fields are bound directly, so JAXB ignores the accessors. propOrder fixes the child element
 * order and must list every mapped element, here only Message, or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message" })
@XmlRootElement(name = "ValidatorMessage")
public class ValidatorMessage implements Serializable {
	 // All generated classes here share this value. Changing it stops earlier serialized instances
	 // of this class from deserializing.
	 private static final long serialVersionUID = 5555L;
    // This attribute is named after the field, so it appears as lowercase "id" while the others
    // are capitalized. On unmarshal the adapter turns tabs, carriage returns and line feeds into
    // spaces; on marshal it writes the string unchanged.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String id;
    @XmlAttribute(name = "ErrorCode")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String errorCode;
    // Count, ObjectNr and PageNr stay strings, so nothing here parses them or checks their range.
    @XmlAttribute(name = "Count")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String count;
    @XmlAttribute(name = "ObjectNr")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String objectNr;
    @XmlAttribute(name = "PageNr")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String pageNr;
    // Message is a child element rather than an attribute and is not whitespace-normalized.
    @XmlElement(name = "Message")
    protected String message;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the errorCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCount(String value) {
        this.count = value;
    }

    /**
     * Gets the value of the objectNr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectNr() {
        return objectNr;
    }

    /**
     * Sets the value of the objectNr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectNr(String value) {
        this.objectNr = value;
    }

    /**
     * Gets the value of the pageNr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageNr() {
        return pageNr;
    }

    /**
     * Sets the value of the pageNr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageNr(String value) {
        this.pageNr = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
