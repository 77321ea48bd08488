package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * DName is emitted before KeyHash; propOrder names the fields dName and keyHash, so renaming
 * either field requires updating this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dName",
    "keyHash"
})
@XmlRootElement(name = "ResponderID")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class ResponderID implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Both children are optional and nothing here enforces that exactly one is set; either, both
    // or neither may be non-null.
    @XmlElement(name = "DName")
    protected DName dName;
    @XmlElement(name = "KeyHash")
    protected KeyHash keyHash;

    /**
     * Ruft den Wert der dName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DName }
     *     
     */
    public DName getDName() {
        return dName;
    }

    /**
     * Legt den Wert der dName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DName }
     *     
     */
    public void setDName(DName value) {
        this.dName = value;
    }

    /**
     * Ruft den Wert der keyHash-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link KeyHash }
     *     
     */
    public KeyHash getKeyHash() {
        return keyHash;
    }

    /**
     * Legt den Wert der keyHash-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link KeyHash }
     *     
     */
    public void setKeyHash(KeyHash value) {
        this.keyHash = value;
    }

}
