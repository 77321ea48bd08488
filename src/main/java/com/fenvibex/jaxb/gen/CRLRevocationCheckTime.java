package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ztime"
})
@XmlRootElement(name = "CRLRevocationCheckTime")
public class CRLRevocationCheckTime
    implements Serializable
{

    // Every class in this package uses the same value; changing it stops instances serialized
    // earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // No name is given, so the element is written as "ztime" after the field name; renaming the
    // field changes the XML and must also be done in propOrder.
    @XmlElement(required = true)
    protected Ztime ztime;

    /**
     * Gets the value of the ztime property.
     * 
     * @return
     *     possible object is
     *     {@link Ztime }
     *     
     */
    public Ztime getZtime() {
        return ztime;
    }

    /**
     * Sets the value of the ztime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Ztime }
     *     
     */
    public void setZtime(Ztime value) {
        this.ztime = value;
    }

}
