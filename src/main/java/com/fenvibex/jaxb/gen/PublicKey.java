package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subjPubKeyInfo"
})
@XmlRootElement(name = "PublicKey")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class PublicKey implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Optional; null when SubjPubKeyInfo was absent. PublicKeyCert binds the same element with the
    // same type, so the two classes differ only in their root element name.
    @XmlElement(name = "SubjPubKeyInfo")
    protected SubjPubKeyInfo subjPubKeyInfo;

    /**
     * Ruft den Wert der subjPubKeyInfo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link SubjPubKeyInfo }
     *     
     */
    public SubjPubKeyInfo getSubjPubKeyInfo() {
        // Returns the stored reference, not a copy.
        return subjPubKeyInfo;
    }

    /**
     * Legt den Wert der subjPubKeyInfo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link SubjPubKeyInfo }
     *     
     */
    public void setSubjPubKeyInfo(SubjPubKeyInfo value) {
        this.subjPubKeyInfo = value;
    }

}
