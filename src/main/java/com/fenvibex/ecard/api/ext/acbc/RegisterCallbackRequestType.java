/*
 * Binds the RegisterCallback root element passed to OLSCManagementPort.registerCallback. It holds
 * an optional Challenge followed by an optional PropertyList.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Asks for a callback channel; the challenge identifies the caller.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterCallbackRequestType", propOrder = { "challenge", "propertyList" })
@XmlRootElement(name = "RegisterCallback")
public class RegisterCallbackRequestType {

    // As a byte[] field, JAXB maps it to xs:base64Binary, so the bytes travel Base64 encoded in
    // the XML.
    @XmlElement(name = "Challenge")
    protected byte[] challenge;
    // May stay null, and then no PropertyList element is written. Set a PropertyListType first,
    // then add entries through its live getProperty list.
    @XmlElement(name = "PropertyList")
    protected PropertyListType propertyList;

    // Returns the array itself without copying it, so changes to it change this request.
    public byte[] getChallenge() {
        return challenge;
    }

    public void setChallenge(byte[] value) {
        this.challenge = value;
    }

    public PropertyListType getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(PropertyListType value) {
        this.propertyList = value;
    }
}
