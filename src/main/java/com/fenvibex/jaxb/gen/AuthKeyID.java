/*
 * Maps the AuthKeyID element: a list of Item children followed by an optional Issuer element.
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
        "item",
        "issuer"
})
@XmlRootElement(name = "AuthKeyID")
public class AuthKeyID implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // The list is declared required, yet an empty list marshals with no Item elements at all.
    // Nothing here enforces at least one.
    @XmlElement(name = "Item", required = true)
    protected List<Item> item;
    @XmlElement(name = "Issuer")
    protected Issuer issuer;


    // Creates the list on first access and returns it live. Filling it is the only way to add
    // items, since no setter exists.
    public List<Item> getItem()
    {
        if (item == null) {
            item = new ArrayList<Item>();
        }
        return this.item;
    }


    public Issuer getIssuer()
    {
        return issuer;
    }


    public void setIssuer(Issuer value)
    {
        this.issuer = value;
    }

}
