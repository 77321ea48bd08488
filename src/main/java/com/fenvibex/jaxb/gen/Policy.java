package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the field directly, so setOID never runs during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "oid"
})
@XmlRootElement(name = "Policy")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class Policy implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Required shapes the schema only; without schema validation oid can still be null after
    // unmarshalling.
    @XmlElement(name = "OID", required = true)
    protected OID oid;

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

}
