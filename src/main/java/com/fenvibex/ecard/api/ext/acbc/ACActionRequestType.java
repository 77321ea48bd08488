/*
 * JAXB binding for an action's request: with field access, the single propertyList field maps
 * straight to the PropertyList element, and the getter and setter only read and write it.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The property list that an action takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ACActionRequestType", propOrder = { "propertyList" })
public class ACActionRequestType {

    // required = true makes the element mandatory in the schema; nothing in this class checks that
    // the field is set.
    @XmlElement(name = "PropertyList", required = true)
    protected PropertyListType propertyList;

    public PropertyListType getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(PropertyListType value) {
        this.propertyList = value;
    }
}
