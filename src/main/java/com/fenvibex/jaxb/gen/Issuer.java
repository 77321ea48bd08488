package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An issuer may carry a DName, GNames, both or neither. Each is optional and is written in that
 * order, so both getters can return null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dName",
    "gNames"
})
@XmlRootElement(name = "Issuer")
public class Issuer
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // propOrder refers to this field by its Java name, dName, not by the XML name DName. Both must
    // change together if the field is renamed.
    @XmlElement(name = "DName")
    protected DName dName;
    @XmlElement(name = "GNames")
    protected GNames gNames;

    /**
     * Gets the value of the dName property.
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
     * Sets the value of the dName property.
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

}
