package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The class and its root element are both named TSA. The only child is GName.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gName"
})
@XmlRootElement(name = "TSA")
public class TSA
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // Marked required. setGName still accepts null and nothing here enforces the flag.
    @XmlElement(name = "GName", required = true)
    protected GName gName;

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

}
