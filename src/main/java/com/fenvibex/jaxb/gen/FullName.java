package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gNames"
})
@XmlRootElement(name = "FullName")
public class FullName
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // The required flag only shapes the schema. The setter accepts null, and getGNames returns
    // null until a value is set or read, so callers must check.
    @XmlElement(name = "GNames", required = true)
    protected GNames gNames;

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
