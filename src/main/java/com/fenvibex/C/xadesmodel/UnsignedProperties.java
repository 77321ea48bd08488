/*
 * Wraps the unsigned signature properties as one optional child, read and replaced through a
 * getter and setter.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:UnsignedPropertiesType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedPropertiesType", propOrder = {"unsignedSignatureProperties"})
public class UnsignedProperties {
    @XmlElement(name = "UnsignedSignatureProperties")
    protected UnsignedProperties2 unsignedSignatureProperties;

    // Returns null until the child is set, or when the element was absent.
    public UnsignedProperties2 getUnsignedSignatureProperties() {
        return unsignedSignatureProperties;
    }

    public void setUnsignedSignatureProperties(UnsignedProperties2 value) {
        this.unsignedSignatureProperties = value;
    }
}
