/*
 * Binds a TypeOfSubstitution element that wraps one Items child.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "items"
})
@XmlRootElement(name = "TypeOfSubstitution")
public class TypeOfSubstitution implements Serializable {
    private final static long serialVersionUID = 5555L;
    // The element name Items is set explicitly. A missing element leaves the field null unless
    // schema validation enforces required.
    @XmlElement(name = "Items", required = true)
    protected Items items;

    public Items getItems() {
        return this.items;
    }

    public void setItems(Items value) {
        this.items = value;
    }

}
