package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "oid"
})
@XmlRootElement(name = "RDName")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class RDName implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Required affects only the schema; without validation an input lacking OID leaves oid null,
    // so getOID can return null.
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
        // Stores the reference as given, without copying.
        this.oid = value;
    }

}
