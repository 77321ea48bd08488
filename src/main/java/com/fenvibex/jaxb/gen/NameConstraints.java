package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Permitted and Excluded are both optional, so either or both may be null. With both null this
 * marshals as an empty NameConstraints element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "permitted",
    "excluded"
})
@XmlRootElement(name = "NameConstraints")
public class NameConstraints
    implements
        Serializable
{

    private static final long serialVersionUID = 5555L;
    // The order Permitted then Excluded comes from propOrder, not from field order. Renaming a
    // field requires updating propOrder to match.
    @XmlElement(name = "Permitted")
    protected Permitted permitted;
    @XmlElement(name = "Excluded")
    protected Excluded excluded;

    /**
     * Gets the value of the permitted property.
     * 
     * @return
     *     possible object is
     *     {@link Permitted }
     *     
     */
    public Permitted getPermitted() {
        return permitted;
    }

    /**
     * Sets the value of the permitted property.
     * 
     * @param value
     *     allowed object is
     *     {@link Permitted }
     *     
     */
    public void setPermitted(Permitted value) {
        this.permitted = value;
    }

    /**
     * Gets the value of the excluded property.
     * 
     * @return
     *     possible object is
     *     {@link Excluded }
     *     
     */
    public Excluded getExcluded() {
        return excluded;
    }

    /**
     * Sets the value of the excluded property.
     * 
     * @param value
     *     allowed object is
     *     {@link Excluded }
     *     
     */
    public void setExcluded(Excluded value) {
        this.excluded = value;
    }

}
