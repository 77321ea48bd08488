/*
 * Binds one name/value entry of PropertyListType, with Name written before Value. Both are plain
 * strings, so the caller must Base64 encode binary data before setting it and decode it after
 * reading.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One named value of an action's property list; binary values travel Base64 encoded.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType", propOrder = { "name", "value" })
public class PropertyType {

    @XmlElement(name = "Name", required = true)
    protected String name;
    // Optional, so a property can have a name and a null value, and null omits the Value element.
    @XmlElement(name = "Value")
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
