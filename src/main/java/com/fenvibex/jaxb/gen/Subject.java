package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single child element DName, bound through the field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dName"
})
@XmlRootElement(name = "Subject")
public class Subject
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // Marked required, but setDName accepts null and no check is made here.
    @XmlElement(name = "DName", required = true)
    protected DName dName;

    /**
     * Gets the value of the dName property.
     * 
     * @return
     *     possible object is
     *     {@link DName }
     *     
     */
    public DName getDName() {
        // Null on a new instance or when DName was absent in the input.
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

}
