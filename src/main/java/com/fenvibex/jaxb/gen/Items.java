/*
 * Binds the Items element to an ordered list of Item children; SigCreationEnv holds several of
 * these, which gives a list of key/val lists. Callers add and remove entries through the list
 * getItem returns.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of {@link Item} entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "item"
})
@XmlRootElement(name = "Items")
public class Items implements Serializable
{

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "Item")
    protected List<Item> item;


    // Returns the live list, creating it on first use.
    public List<Item> getItem()
    {
        if (item == null) {
            item = new ArrayList<Item>();
        }
        return this.item;
    }

}
