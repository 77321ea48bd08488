package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are written in the order GNames, SerNumb, SerNumbHex. All three are optional, so any
 * subset may be present, and absent ones read back as null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gNames",
    "serNumb",
    "serNumbHex"
})
@XmlRootElement(name = "IssrSer")
public class IssrSer
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    @XmlElement(name = "GNames")
    protected GNames gNames;
    // SerNumb and SerNumbHex are independent fields with nothing keeping them consistent. Setting
    // one does not update or clear the other.
    @XmlElement(name = "SerNumb")
    protected SerNumb serNumb;
    @XmlElement(name = "SerNumbHex")
    protected SerNumbHex serNumbHex;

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
     * Gets the value of the serNumb property.
     * 
     * @return
     *     possible object is
     *     {@link SerNumb }
     *     
     */
    public SerNumb getSerNumb() {
        return serNumb;
    }

    /**
     * Sets the value of the serNumb property.
     * 
     * @param value
     *     allowed object is
     *     {@link SerNumb }
     *     
     */
    public void setSerNumb(SerNumb value) {
        this.serNumb = value;
    }

    /**
     * Gets the value of the serNumbHex property.
     * 
     * @return
     *     possible object is
     *     {@link SerNumbHex }
     *     
     */
    public SerNumbHex getSerNumbHex() {
        return serNumbHex;
    }

    /**
     * Sets the value of the serNumbHex property.
     * 
     * @param value
     *     allowed object is
     *     {@link SerNumbHex }
     *     
     */
    public void setSerNumbHex(SerNumbHex value) {
        this.serNumbHex = value;
    }

}
