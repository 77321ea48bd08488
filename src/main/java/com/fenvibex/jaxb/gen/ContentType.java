/*
 * Binds the ContentType root element, which wraps at most one Item child holding a key/val pair;
 * getItem returns null when none was read, and a null item is left out when written.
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
    "item"
})
@XmlRootElement(name = "ContentType")
public class ContentType implements Serializable {

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "Item")
    protected Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item value) {
        this.item = value;
    }
}
