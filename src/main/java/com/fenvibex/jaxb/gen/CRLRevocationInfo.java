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
    "revocationState",
    "revocationTimeInfo",
    "revocationReasonInfo",
    "crlRevocationCheckTime"
})
@XmlRootElement(name = "CRLRevocationInfo")
public class CRLRevocationInfo
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // With field access JAXB reads and writes these fields directly and skips the accessors, so
    // the XML comes from the annotation names; propOrder fixes the order in which the four
    // optional elements are written.
    @XmlElement(name = "RevocationState")
    protected String revocationState;
    @XmlElement(name = "RevocationTimeInfo")
    protected RevocationTimeInfo revocationTimeInfo;
    @XmlElement(name = "RevocationReasonInfo")
    protected RevocationReasonInfo revocationReasonInfo;
    // The accessors say "CRL" but the field is "crlRevocationCheckTime"; propOrder must list the
    // field name, or JAXB rejects the class when the context is built.
    @XmlElement(name = "CRLRevocationCheckTime")
    protected CRLRevocationCheckTime crlRevocationCheckTime;

    /**
     * Gets the value of the revocationState property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRevocationState() {
        return revocationState;
    }

    /**
     * Sets the value of the revocationState property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRevocationState(String value) {
        // Null is accepted and leaves the element out when marshalling.
        this.revocationState = value;
    }

    /**
     * Gets the value of the revocationTimeInfo property.
     * 
     * @return
     *     possible object is
     *     {@link RevocationTimeInfo }
     *     
     */
    public RevocationTimeInfo getRevocationTimeInfo() {
        return revocationTimeInfo;
    }

    /**
     * Sets the value of the revocationTimeInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link RevocationTimeInfo }
     *     
     */
    public void setRevocationTimeInfo(RevocationTimeInfo value) {
        this.revocationTimeInfo = value;
    }

    /**
     * Gets the value of the revocationReasonInfo property.
     * 
     * @return
     *     possible object is
     *     {@link RevocationReasonInfo }
     *     
     */
    public RevocationReasonInfo getRevocationReasonInfo() {
        return revocationReasonInfo;
    }

    /**
     * Sets the value of the revocationReasonInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link RevocationReasonInfo }
     *     
     */
    public void setRevocationReasonInfo(RevocationReasonInfo value) {
        this.revocationReasonInfo = value;
    }

    /**
     * Gets the value of the crlRevocationCheckTime property.
     * 
     * @return
     *     possible object is
     *     {@link CRLRevocationCheckTime }
     *     
     */
    public CRLRevocationCheckTime getCRLRevocationCheckTime() {
        return crlRevocationCheckTime;
    }

    /**
     * Sets the value of the crlRevocationCheckTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link CRLRevocationCheckTime }
     *     
     */
    public void setCRLRevocationCheckTime(CRLRevocationCheckTime value) {
        this.crlRevocationCheckTime = value;
    }

}
