package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names. Because rdName is bound to the element RDName, renaming the
 * field requires the same change in propOrder, or JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gNames",
    "rdName",
    "reasons",
    "items"
})
@XmlRootElement(name = "IssuingPoint")
public class IssuingPoint
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // All four children are optional and may be null after unmarshalling.
    @XmlElement(name = "GNames")
    protected GNames gNames;
    @XmlElement(name = "RDName")
    protected RDName rdName;
    // Reasons is bound as a plain element string, not a typed object. Unlike the val attributes
    // elsewhere, no adapter normalizes its whitespace, so the text is kept as read.
    @XmlElement(name = "Reasons")
    protected String reasons;
    @XmlElement(name = "Items")
    protected Items items;

    /**
     * Gets the value of the gNames property.
     * 
     * @return
     *     possible object is
     *     {@link GNames }
     *     
     */
    public GNames getGNames() {
        return gNames;
    }

    /**
     * Sets the value of the gNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link GNames }
     *     
     */
    public void setGNames(GNames value) {
        this.gNames = value;
    }

    /**
     * Gets the value of the rdName property.
     * 
     * @return
     *     possible object is
     *     {@link RDName }
     *     
     */
    public RDName getRDName() {
        return rdName;
    }

    /**
     * Sets the value of the rdName property.
     * 
     * @param value
     *     allowed object is
     *     {@link RDName }
     *     
     */
    public void setRDName(RDName value) {
        this.rdName = value;
    }

    /**
     * Gets the value of the reasons property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReasons() {
        return reasons;
    }

    /**
     * Sets the value of the reasons property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReasons(String value) {
        this.reasons = value;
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
