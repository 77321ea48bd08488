package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, so renaming oid or qualInfos must be mirrored here or building
 * the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "oid",
    "qualInfos"
})
@XmlRootElement(name = "PolicyInfo")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class PolicyInfo implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Both children are optional, so callers must handle null from getOID and getQualInfos.
    @XmlElement(name = "OID")
    protected OID oid;
    @XmlElement(name = "QualInfos")
    protected QualInfos qualInfos;

    /**
     * Ruft den Wert der oid-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OID }
     *     
     */
    public OID getOID() {
        return oid;
    }

    /**
     * Legt den Wert der oid-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OID }
     *     
     */
    public void setOID(OID value) {
        this.oid = value;
    }

    /**
     * Ruft den Wert der qualInfos-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link QualInfos }
     *     
     */
    public QualInfos getQualInfos() {
        return qualInfos;
    }

    /**
     * Legt den Wert der qualInfos-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link QualInfos }
     *     
     */
    public void setQualInfos(QualInfos value) {
        this.qualInfos = value;
    }

}
