/*
 * Binds the production place as four optional text children, written in the order City,
 * StateOrProvince, PostalCode, CountryName; each has a getter and none has a setter.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:SignatureProductionPlaceType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureProductionPlaceType", propOrder = {"city", "stateOrProvince", "postalCode", "countryName"})
public class SignatureProductionPlace {
    // Each of these fields stays null when its element is absent.
    @XmlElement(name = "City")
    protected String city;
    @XmlElement(name = "StateOrProvince")
    protected String stateOrProvince;
    @XmlElement(name = "PostalCode")
    protected String postalCode;
    @XmlElement(name = "CountryName")
    protected String countryName;

    public String getCity() {
        return city;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    // Named getCountry, but it returns the CountryName element's text, or null if that element is
    // absent.
    public String getCountry() {
        return countryName;
    }
}
