/*
 * Wraps a single Items child element, written as Items. The getter returns null when the element
 * was absent, and setItems replaces the whole child rather than merging into it.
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
@XmlRootElement(name = "AdditionalProfessionInfo")
public class AdditionalProfessionInfo implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "Items")
    protected Items items;

    public Items getItems() {
        return items;
    }
    
    public void setItems(Items newItem) {
        this.items = newItem;
    }

}
