/*
 * Binds the SigCreationEnv root element to its repeated Items children, each a list of Item
 * key/val pairs, so the environment is a list of lists. There is no setter; entries change through
 * the list getItems returns.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "items"
})
@XmlRootElement(name = "SigCreationEnv")
public class SigCreationEnv implements Serializable {

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "Items")
    protected List<Items> items;

    // Creates the list on first call, so it is never null.
    public List<Items> getItems() {
        if (items == null) {
            items = new ArrayList<Items>();
        }
        return this.items;
    }
}
