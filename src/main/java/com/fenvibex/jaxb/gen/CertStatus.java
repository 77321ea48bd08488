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
    "isGood",
    "revokInfo"
})
@XmlRootElement(name = "CertStatus")
public class CertStatus
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // Marked required, but the setter accepts null and nothing here checks it.
    @XmlElement(name = "IsGood", required = true)
    protected IsGood isGood;
    // Optional; null when absent. The two fields are set independently, with no check tying one to
    // the other.
    @XmlElement(name = "RevokInfo")
    protected RevokInfo revokInfo;

    /**
     * Gets the value of the isGood property.
     * 
     * @return
     *     possible object is
     *     {@link IsGood }
     *     
     */
    public IsGood getIsGood() {
        return isGood;
    }

    /**
     * Sets the value of the isGood property.
     * 
     * @param value
     *     allowed object is
     *     {@link IsGood }
     *     
     */
    public void setIsGood(IsGood value) {
        this.isGood = value;
    }

    /**
     * Gets the value of the revokInfo property.
     * 
     * @return
     *     possible object is
     *     {@link RevokInfo }
     *     
     */
    public RevokInfo getRevokInfo() {
        return revokInfo;
    }

    /**
     * Sets the value of the revokInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link RevokInfo }
     *     
     */
    public void setRevokInfo(RevokInfo value) {
        this.revokInfo = value;
    }

}
