package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents the qualifying properties of an XAdES signature.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "QualifyingPropertiesType",
        propOrder = {"signedProperties", "unsignedProperties"})
public class QualifyingProperties {

    // propOrder writes SignedProperties before UnsignedProperties when marshalling. Neither
    // element is required, and neither getter creates a value, so both may return null until set.
    @XmlElement(name = "SignedProperties")
    protected SignedProperties signedProperties;

    // Left null, this element is simply omitted from the output.
    @XmlElement(name = "UnsignedProperties")
    protected UnsignedProperties unsignedProperties;

    /**
     * Gets the value of the signedProperties property.
     *
     * @return
     *     possible object is
     *     {@link SignedProperties }
     *
     */
    public SignedProperties getSignedProperties() {
        return signedProperties;
    }

    /**
     * Sets the value of the signedProperties property.
     *
     * @param value
     *     allowed object is
     *     {@link SignedProperties }
     *
     */
    public void setSignedProperties(SignedProperties value) {
        this.signedProperties = value;
    }

    /**
     * Gets the value of the unsignedProperties property.
     *
     * @return
     *     possible object is
     *     {@link UnsignedProperties }
     *
     */
    public UnsignedProperties getUnsignedProperties() {
        return unsignedProperties;
    }

    /**
     * Sets the value of the unsignedProperties property.
     *
     * @param value
     *     allowed object is
     *     {@link UnsignedProperties }
     *
     */
    public void setUnsignedProperties(UnsignedProperties value) {
        this.unsignedProperties = value;
    }

}
