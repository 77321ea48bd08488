package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SignedSignatureProperties comes first and is required in the schema; SignedDataObjectProperties
 * is optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SignedPropertiesType",
        propOrder = {"signedSignatureProperties", "signedDataObjectProperties"})
public class SignedProperties {

    // Neither getter creates a value, so callers must create and set each part before filling it.
    @XmlElement(name = "SignedSignatureProperties", required = true)
    protected SignedSignatureProperties signedSignatureProperties;

    @XmlElement(name = "SignedDataObjectProperties")
    protected SignedDataObjectProperties signedDataObjectProperties;

    /**
     * Gets the value of the signedSignatureProperties property.
     *
     * @return
     *     possible object is
     *     {@link SignedSignatureProperties }
     *
     */
    public SignedSignatureProperties getSignedSignatureProperties() {
        return signedSignatureProperties;
    }

    /**
     * Sets the value of the signedSignatureProperties property.
     *
     * @param value
     *     allowed object is
     *     {@link SignedSignatureProperties }
     *
     */
    public void setSignedSignatureProperties(SignedSignatureProperties value) {
        this.signedSignatureProperties = value;
    }

    /**
     * Gets the value of the signedDataObjectProperties property.
     *
     * @return
     *     possible object is
     *     {@link SignedDataObjectProperties }
     *
     */
    public SignedDataObjectProperties getSignedDataObjectProperties() {
        return signedDataObjectProperties;
    }

    /**
     * Sets the value of the signedDataObjectProperties property.
     *
     * @param value
     *     allowed object is
     *     {@link SignedDataObjectProperties }
     *
     */
    public void setSignedDataObjectProperties(SignedDataObjectProperties value) {
        this.signedDataObjectProperties = value;
    }
    }
