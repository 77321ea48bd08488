package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Alg is written before Items, following propOrder. JAXB accesses the fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "alg",
    "items"
})
@XmlRootElement(name = "SubjPubKeyInfo")
public class SubjPubKeyInfo
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // Both elements are marked required. The setters still accept null, and this class enforces
    // neither flag.
    @XmlElement(name = "Alg", required = true)
    protected Alg alg;
    @XmlElement(name = "Items", required = true)
    protected Items items;

    /**
     * Gets the value of the alg property.
     * 
     * @return
     *     possible object is
     *     {@link Alg }
     *     
     */
    public Alg getAlg() {
        return alg;
    }

    /**
     * Sets the value of the alg property.
     * 
     * @param value
     *     allowed object is
     *     {@link Alg }
     *     
     */
    public void setAlg(Alg value) {
        this.alg = value;
    }

    /**
     * Gets the value of the items property.
     * 
     * @return
     *     possible object is
     *     {@link Items }
     *     
     */
    public Items getItems() {
        // Returns null on a new instance until setItems is called.
        return items;
    }

    /**
     * Sets the value of the items property.
     * 
     * @param value
     *     allowed object is
     *     {@link Items }
     *     
     */
    public void setItems(Items value) {
        this.items = value;
    }

}
