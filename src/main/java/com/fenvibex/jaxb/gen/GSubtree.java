package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All three children are optional and are written in the order GName, Min, Max. Any getter may
 * return null when its element was absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gName",
    "min",
    "max"
})
@XmlRootElement(name = "GSubtree")
public class GSubtree
	implements Serializable
{

	// This value is shared across the package. Keep it unchanged so stored serialized forms still
	// load.
	private static final long serialVersionUID = 5555L;
    @XmlElement(name = "GName")
    protected GName gName;
    @XmlElement(name = "Min")
    protected Min min;
    // Max holds its bound as a string in val, not a number, so any numeric comparison needs
    // parsing by the caller.
    @XmlElement(name = "Max")
    protected Max max;

    /**
     * Gets the value of the gName property.
     * 
     * @return
     *     possible object is
     *     {@link GName }
     *     
     */
    public GName getGName() {
        return gName;
    }

    /**
     * Sets the value of the gName property.
     * 
     * @param value
     *     allowed object is
     *     {@link GName }
     *     
     */
    public void setGName(GName value) {
        this.gName = value;
    }

    /**
     * Gets the value of the min property.
     * 
     * @return
     *     possible object is
     *     {@link Min }
     *     
     */
    public Min getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     * 
     * @param value
     *     allowed object is
     *     {@link Min }
     *     
     */
    public void setMin(Min value) {
        this.min = value;
    }

    /**
     * Gets the value of the max property.
     * 
     * @return
     *     possible object is
     *     {@link Max }
     *     
     */
    public Max getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     * 
     * @param value
     *     allowed object is
     *     {@link Max }
     *     
     */
    public void setMax(Max value) {
        this.max = value;
    }

}
