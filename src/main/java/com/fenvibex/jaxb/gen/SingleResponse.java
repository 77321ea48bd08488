package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes CertID, CertStatus, ThisUpdate, NextUpdate, then Exts. Field access means JAXB
 * never calls the accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "certID",
    "certStatus",
    "thisUpdate",
    "nextUpdate",
    "exts"
})
@XmlRootElement(name = "SingleResponse")
public class SingleResponse
    implements Serializable
{

    // Changing this value makes instances serialized earlier fail to deserialize.
    private final static long serialVersionUID = 5555L;
    // All five elements are optional. Each field is null when its element is absent, and null
    // fields are skipped on marshal.
    @XmlElement(name = "CertID")
    protected CertID certID;
    @XmlElement(name = "CertStatus")
    protected CertStatus certStatus;
    // ThisUpdate and NextUpdate are set independently. Nothing here checks how the two relate to
    // each other.
    @XmlElement(name = "ThisUpdate")
    protected ThisUpdate thisUpdate;
    @XmlElement(name = "NextUpdate")
    protected NextUpdate nextUpdate;
    @XmlElement(name = "Exts")
    protected Exts exts;

    /**
     * Gets the value of the certID property.
     * 
     * @return
     *     possible object is
     *     {@link CertID }
     *     
     */
    public CertID getCertID() {
        return certID;
    }

    /**
     * Sets the value of the certID property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertID }
     *     
     */
    public void setCertID(CertID value) {
        this.certID = value;
    }

    /**
     * Gets the value of the certStatus property.
     * 
     * @return
     *     possible object is
     *     {@link CertStatus }
     *     
     */
    public CertStatus getCertStatus() {
        return certStatus;
    }

    /**
     * Sets the value of the certStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertStatus }
     *     
     */
    public void setCertStatus(CertStatus value) {
        // Stores the given reference without copying. Null removes the element from the output.
        this.certStatus = value;
    }

    /**
     * Gets the value of the thisUpdate property.
     * 
     * @return
     *     possible object is
     *     {@link ThisUpdate }
     *     
     */
    public ThisUpdate getThisUpdate() {
        return thisUpdate;
    }

    /**
     * Sets the value of the thisUpdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link ThisUpdate }
     *     
     */
    public void setThisUpdate(ThisUpdate value) {
        this.thisUpdate = value;
    }

    /**
     * Gets the value of the nextUpdate property.
     * 
     * @return
     *     possible object is
     *     {@link NextUpdate }
     *     
     */
    public NextUpdate getNextUpdate() {
        return nextUpdate;
    }

    /**
     * Sets the value of the nextUpdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link NextUpdate }
     *     
     */
    public void setNextUpdate(NextUpdate value) {
        this.nextUpdate = value;
    }

    /**
     * Gets the value of the exts property.
     * 
     * @return
     *     possible object is
     *     {@link Exts }
     *     
     */
    public Exts getExts() {
        return exts;
    }

    /**
     * Sets the value of the exts property.
     * 
     * @param value
     *     allowed object is
     *     {@link Exts }
     *     
     */
    public void setExts(Exts value) {
        this.exts = value;
    }

}
