/*
 * JAXB binding that, as the DeregisterCallback root element, can be marshalled on its own, writing
 * ChannelId before PropertyList in propOrder; both elements are optional, and the accessors only
 * read and write the fields.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Closes the callback channel with the given id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeregisterCallbackRequestType", propOrder = { "channelId", "propertyList" })
@XmlRootElement(name = "DeregisterCallback")
public class DeregisterCallbackRequestType {

    // JAXB writes a byte array as base64Binary by default.
    @XmlElement(name = "ChannelId")
    protected byte[] channelId;
    @XmlElement(name = "PropertyList")
    protected PropertyListType propertyList;

    // Returns the stored array itself, so changing its contents changes this request.
    public byte[] getChannelId() {
        return channelId;
    }

    public void setChannelId(byte[] value) {
        this.channelId = value;
    }

    public PropertyListType getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(PropertyListType value) {
        this.propertyList = value;
    }
}
