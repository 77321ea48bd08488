package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are written in the order country, typeOfSubstitution, signingFor; reordering this list
 * changes the emitted XML and must still match the schema sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "country",
    "typeOfSubstitution",
    "signingFor"
})
@XmlRootElement(name = "Procuration")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class Procuration implements Serializable {

    // Changing this value makes instances serialized under the old value fail to deserialize with
    // InvalidClassException.
    private final static long serialVersionUID = 5555L;
    // All three children are optional, so each getter can return null.
    @XmlElement(name = "Country")
    protected Country country;
    @XmlElement(name = "TypeOfSubstitution")
    protected TypeOfSubstitution typeOfSubstitution;
    @XmlElement(name = "SigningFor")
    protected SigningFor signingFor;

    /**
     * Ruft den Wert der country-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Country }
     *     
     */
    public Country getCountry() {
        return country;
    }

    /**
     * Legt den Wert der country-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Country }
     *     
     */
    public void setCountry(Country value) {
        // Stores the reference as given; null leaves the Country element out on the next marshal.
        this.country = value;
    }

    /**
     * Ruft den Wert der typeOfSubstitution-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TypeOfSubstitution }
     *     
     */
    public TypeOfSubstitution getTypeOfSubstitution() {
        return typeOfSubstitution;
    }

    /**
     * Legt den Wert der typeOfSubstitution-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TypeOfSubstitution }
     *     
     */
    public void setTypeOfSubstitution(TypeOfSubstitution value) {
        this.typeOfSubstitution = value;
    }

    /**
     * Ruft den Wert der signingFor-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link SigningFor }
     *     
     */
    public SigningFor getSigningFor() {
        return signingFor;
    }

    /**
     * Legt den Wert der signingFor-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link SigningFor }
     *     
     */
    public void setSigningFor(SigningFor value) {
        this.signingFor = value;
    }

}
