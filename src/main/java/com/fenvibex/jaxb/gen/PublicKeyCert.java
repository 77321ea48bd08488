package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The content matches PublicKey, so an unmarshaller picks this class or PublicKey by the root
 * element name alone.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subjPubKeyInfo"
})
@XmlRootElement(name = "PublicKeyCert")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class PublicKeyCert implements Serializable {

    private final static long serialVersionUID = 5555L;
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
        // May return null when SubjPubKeyInfo was absent.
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
