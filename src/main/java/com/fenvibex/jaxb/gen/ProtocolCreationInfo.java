package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound as root element ProtocolCreationInfo, so it can be marshalled on its own; field binding
 * bypasses the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "timeReferenceInfo"
})
@XmlRootElement(name = "ProtocolCreationInfo")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class ProtocolCreationInfo implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Optional child; getTimeReferenceInfo returns null when the element was absent, and setting
    // null omits it on marshal.
    @XmlElement(name = "TimeReferenceInfo")
    protected TimeReferenceInfo timeReferenceInfo;

    /**
     * Ruft den Wert der timeReferenceInfo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TimeReferenceInfo }
     *     
     */
    public TimeReferenceInfo getTimeReferenceInfo() {
        return timeReferenceInfo;
    }

    /**
     * Legt den Wert der timeReferenceInfo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeReferenceInfo }
     *     
     */
    public void setTimeReferenceInfo(TimeReferenceInfo value) {
        this.timeReferenceInfo = value;
    }

}
