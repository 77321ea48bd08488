package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ztime"
})
@XmlRootElement(name = "NextUpdate")
public class NextUpdate
    implements
        Serializable
{

    private static final long serialVersionUID = 5555L;
    // Unlike the single-attribute classes, val is optional here, so NextUpdate may carry only a
    // ztime child, only the attribute, or neither.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;
    // This field has no @XmlElement, so field access maps it to a child element named ztime, taken
    // from the field name. Renaming the field changes the XML name and the propOrder entry.
    protected Ztime ztime;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVal(String value) {
        this.val = value;
    }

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
