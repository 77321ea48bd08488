package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ServiceURL is written before DisplayableName. The index and isDefault attributes are not part of
 * propOrder because attributes are not ordered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "serviceURL",
    "displayableName"
})
@XmlRootElement(name = "TSPResponderData")
public class TSPResponderData
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // On unmarshal, tabs and line breaks become spaces but are not trimmed, so " 1 " stays " 1 ".
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String index;
    // On unmarshal, leading and trailing whitespace is trimmed and inner runs become one space, so
    // " YES " reads as "YES".
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String isDefault;
    // No adapter, so whitespace in the element text is kept as read.
    @XmlElement(name = "ServiceURL", required = true)
    protected String serviceURL;
    @XmlElement(name = "DisplayableName", required = true)
    protected String displayableName;

    /**
     * Gets the value of the index property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIndex() {
        // A missing attribute reads as "0". The field itself stays null, so marshalling omits the
        // attribute unless setIndex was called.
        if (index == null) {
            return "0";
        } else {
            return index;
        }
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
        // Passing null restores the "0" default for getIndex and drops the attribute on marshal.
        this.index = value;
    }

    /**
     * Gets the value of the isDefault property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsDefault() {
        if (isDefault == null) {
            // A missing attribute reads as "NO" while the field stays null. Setting "NO"
            // explicitly writes the attribute; the default does not.
            return "NO";
        } else {
            return isDefault;
        }
    }

    /**
     * Sets the value of the isDefault property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsDefault(String value) {
        // Passing null restores the "NO" default. The value is not checked against any fixed set.
        this.isDefault = value;
    }

    /**
     * Gets the value of the serviceURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServiceURL() {
        return serviceURL;
    }

    /**
     * Sets the value of the serviceURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServiceURL(String value) {
        this.serviceURL = value;
    }

    /**
     * Gets the value of the displayableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayableName() {
        return displayableName;
    }

    /**
     * Sets the value of the displayableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayableName(String value) {
        this.displayableName = value;
    }

}
