package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The emitted order is namingAuthority, professionItems, professionOIDs, registrationNumber,
 * additionalProfessionInfo; every bound field must appear here, named by Java field, not by
 * element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "namingAuthority",
    "professionItems",
    "professionOIDs",
    "registrationNumber",
    "additionalProfessionInfo"
})
@XmlRootElement(name = "ProfessionInfo")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class ProfessionInfo implements Serializable {

    // The same value is used by the sibling classes; changing it here breaks deserialization of
    // instances stored earlier.
    private final static long serialVersionUID = 5555L;
    // Every child is optional; an element missing from the input leaves its field null, so each
    // getter may return null.
    @XmlElement(name = "NamingAuthority")
    protected NamingAuthority namingAuthority;
    @XmlElement(name = "ProfessionItems")
    protected ProfessionItems professionItems;
    @XmlElement(name = "ProfessionOIDs")
    protected ProfessionOIDs professionOIDs;
    @XmlElement(name = "RegistrationNumber")
    protected RegistrationNumber registrationNumber;
    @XmlElement(name = "AdditionalProfessionInfo")
    protected AdditionalProfessionInfo additionalProfessionInfo;

    /**
     * Ruft den Wert der namingAuthority-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link NamingAuthority }
     *     
     */
    public NamingAuthority getNamingAuthority() {
        // Returns the held reference, not a copy; changes to the returned object show up in this
        // instance and in its next marshalled form.
        return namingAuthority;
    }

    /**
     * Legt den Wert der namingAuthority-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link NamingAuthority }
     *     
     */
    public void setNamingAuthority(NamingAuthority value) {
        // Binding is on fields, so this setter is not called during unmarshalling; checks added
        // here would not apply to parsed documents.
        this.namingAuthority = value;
    }

    /**
     * Ruft den Wert der professionItems-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProfessionItems }
     *     
     */
    public ProfessionItems getProfessionItems() {
        return professionItems;
    }

    /**
     * Legt den Wert der professionItems-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProfessionItems }
     *     
     */
    public void setProfessionItems(ProfessionItems value) {
        this.professionItems = value;
    }

    /**
     * Ruft den Wert der professionOIDs-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProfessionOIDs }
     *     
     */
    public ProfessionOIDs getProfessionOIDs() {
        return professionOIDs;
    }

    /**
     * Legt den Wert der professionOIDs-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProfessionOIDs }
     *     
     */
    public void setProfessionOIDs(ProfessionOIDs value) {
        this.professionOIDs = value;
    }

    /**
     * Ruft den Wert der registrationNumber-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link RegistrationNumber }
     *     
     */
    public RegistrationNumber getRegistrationNumber() {
        return registrationNumber;
    }

    /**
     * Legt den Wert der registrationNumber-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link RegistrationNumber }
     *     
     */
    public void setRegistrationNumber(RegistrationNumber value) {
        this.registrationNumber = value;
    }

    /**
     * Ruft den Wert der additionalProfessionInfo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link AdditionalProfessionInfo }
     *     
     */
    public AdditionalProfessionInfo getAdditionalProfessionInfo() {
        return additionalProfessionInfo;
    }

    /**
     * Legt den Wert der additionalProfessionInfo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link AdditionalProfessionInfo }
     *     
     */
    public void setAdditionalProfessionInfo(AdditionalProfessionInfo value) {
        this.additionalProfessionInfo = value;
    }

}
